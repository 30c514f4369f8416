/*
 * A ListView whose header grows while the user drags down at the top of the list and starts a
 * refresh when released past mHeaderHeight. An optional footer starts a load-more on tap. Both
 * actions call the IXListViewListener and set a flag that blocks repeats until the owner calls
 * stopRefresh or stopLoadMore. The header's visible height is the layout-params height of its
 * inner content view.
 */
package com.ixvafen.xiaofeixiong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvafen.xiaofeixiong.R;

/**
 * 下拉刷新、点底部加载更多的 ListView
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	// 下拉距离的阻尼
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	private float mLastY = -1;
	private View mHeaderContent;
	private TextView mHeaderHint;
	// 超过这个高度松开就刷新
	private int mHeaderHeight;
	private View mFooterView;
	private TextView mFooterHint;
	private View mFooterProgress;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		// 60 dp in pixels, for example 120 px at density 2.0.
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
		setVisiableHeight(0);
		addHeaderView(header, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	// 是否显示底部的"查看更多"
	public void setPullLoadEnable(boolean enable) {
		// The flag keeps the footer from being added twice or removed when it is absent.
		if (enable && !mEnablePullLoad) {
			addFooterView(mFooterView, null, false);
		} else if (!enable && mEnablePullLoad) {
			removeFooterView(mFooterView);
		}
		mEnablePullLoad = enable;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			setVisiableHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setVisibility(View.VISIBLE);
		}
	}

	private void startLoadMore() {
		if (!mPullLoading && mListViewListener != null) {
			mPullLoading = true;
			mFooterHint.setVisibility(View.GONE);
			mFooterProgress.setVisibility(View.VISIBLE);
			mListViewListener.onLoadMore();
		}
	}

	private int getVisiableHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setVisiableHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		// Clamped at zero, because a negative LayoutParams height would mean a sizing constant
		// rather than a pixel height.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 在顶部往下拉，露出头部
			if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (getVisiableHeight() > 0 || deltaY > 0)) {
				setVisiableHeight((int) (getVisiableHeight() + deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getVisiableHeight() > mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Returning true keeps the list from scrolling while the header is being pulled.
				return true;
			}
			break;
		default:
			// Any other action, such as ACTION_UP or ACTION_CANCEL, ends the drag: past
			// mHeaderHeight the header snaps to that height and a refresh starts, otherwise it
			// collapses.
			mLastY = -1;
			if (!mPullRefreshing && getVisiableHeight() > mHeaderHeight) {
				mPullRefreshing = true;
				mHeaderHint.setText(R.string.xlistview_header_hint_loading);
				setVisiableHeight(mHeaderHeight);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mPullRefreshing) {
				setVisiableHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
