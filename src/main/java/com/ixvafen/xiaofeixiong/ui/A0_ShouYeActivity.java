/*
 * Home screen with an auto-scrolling banner pager, ten category buttons and a grid of popular
 * videos. onCreate only sets up views and listeners. onResume and a pull-to-refresh both run
 * initData, LunBoTu and initGridView to reload the banner and the grid, and each request sends a
 * body built by AESOperator.getJsonString under the key jsonString. The popular-video reply comes
 * back through mHandler tagged with a request number (piCi), so only the newest request fills the
 * grid. Page changes go through uihandler to move the indicator dot, and tapping a banner or grid
 * item opens ShiPinInfoActivity when the stored login flag is "1", otherwise the login screen.
 */
package com.ixvafen.xiaofeixiong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvafen.xiaofeixiong.R;
import com.ixvafen.xiaofeixiong.adapter.A1_1_ShouYeShiPinAdapter;
import com.ixvafen.xiaofeixiong.adapter.RecyclingPagerAdapter;
import com.ixvafen.xiaofeixiong.base.BaseActivity;
import com.ixvafen.xiaofeixiong.data.LunBo;
import com.ixvafen.xiaofeixiong.data.ShiPinXiangGuan;
import com.ixvafen.xiaofeixiong.data.User;
import com.ixvafen.xiaofeixiong.utils.AESOperator;
import com.ixvafen.xiaofeixiong.utils.CommonUtils;
import com.ixvafen.xiaofeixiong.utils.Const;
import com.ixvafen.xiaofeixiong.utils.HttpUtils;
import com.ixvafen.xiaofeixiong.utils.StringUtil;
import com.ixvafen.xiaofeixiong.utils.SubscriberRes;
import com.ixvafen.xiaofeixiong.utils.Tools;
import com.ixvafen.xiaofeixiong.view.GridViewForListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class A0_ShouYeActivity extends BaseActivity {

    /**
     * Banner pager; it is sized to the screen width in initView, and its auto-scroll is started in
     * onResume and stopped in onPause.
     */
    private AutoScrollViewPager viewPager;
    /**
     * Index of the indicator dot that is currently highlighted; only changePointView updates it,
     * and only when both dots exist.
     */
    private int now_pos = 0;
    /**
     * Holds the last body built by AESOperator.getJsonString; every request method here writes it
     * just before sending, so they all share this one field.
     */
    public String data1;

    /**
     * 人气视频
     */
    private GridViewForListView renqishipinGridview;
    /**
     * The adapter and the list below are replaced with new instances on every initGridView call;
     * the grid click listener reads the field at click time, so it always indexes the current
     * list.
     */
    private A1_1_ShouYeShiPinAdapter renqishipinAdapter;
    private ArrayList<ShiPinXiangGuan> renqishipinList;

    /**
     * Pull-to-refresh container; a refresh ends when RefredshDataRunnable calls
     * sc.onRefreshComplete.
     */
    private PullToRefreshScrollView sc;
    private LinearLayout ll_fenlei1, ll_fenlei2, ll_fenlei3, ll_fenlei4, ll_fenlei5, ll_fenlei6, ll_fenlei7, ll_fenlei8,
            ll_fenlei9, ll_fenlei10;
    /**
     * Page number and page size for the popular-video request; nothing in this class changes them,
     * so each request asks for page 1 with 30 rows.
     */
    private int startRowIndex = 1, maximumRows = 30;
    // 第几次请求人气视频：只有最新一次的结果放进列表
    private int piCi = 0;

    /**
     * Created as a field on the UI thread, so the messages and runnables posted to it
     * (initGridView's reply, RefredshDataRunnable) run on the UI thread, where the adapter may be
     * changed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // 8194 is the what code set by initGridView's onSuccess; obj carries the reply
                // list and arg1 the request number it was sent with.
                case 8194:
                    final ArrayList<ShiPinXiangGuan> listshipin = (ArrayList<ShiPinXiangGuan>) msg.obj;
                    // This appends, so the list must already be emptied. initGridView does that by
                    // creating a new renqishipinList before each request; an earlier request's
                    // reply (arg1 not the newest piCi) is dropped.
                    if (msg.arg1 != piCi) {
                        break;
                    }
                    renqishipinList.addAll(listshipin);
                    renqishipinAdapter.notifyDataSetChanged();
                    // The listener is set again on each accepted reply; position indexes
                    // renqishipinList, which matches the grid because the adapter was built from
                    // that same list.
                    renqishipinGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            // Without the login flag the user goes to E2_LoginActivity and the
                            // video is not opened.
                            if (isLoged()) {
                                String activity_id = renqishipinList.get(position).video_id;
                                intent.putExtra("activity_id", activity_id);
                                intent.putExtra("userid", getSharedPreferenceValue("user_id"));
                                intent.setClass(A0_ShouYeActivity.this, ShiPinInfoActivity.class);
                                startActivity(intent);
                            } else {
                                Intent itdl = new Intent();
                                itdl.setClass(A0_ShouYeActivity.this, E2_LoginActivity.class);
                                startActivity(itdl);
                            }
                        }
                    });
                    break;


                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_index);
        // No data is loaded here; onResume, which Android calls after onCreate, starts the first
        // banner and grid requests.
        initView();
    }

    // 注册
    public void ZhuCe() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("login_name", "10000000000");
        map.put("password", "PASSWORD_PLACEHOLDER");
        String json = StringUtil.toJson(map);
        try {
            data1 = AESOperator.getJsonString(json);
            Log.e("TAG", data1);
        } catch (Exception e1) {
            Log.e("TAG", "Base64加密错误");
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("jsonString", data1);
        HttpUtils.Register(new SubscriberRes<User>(A0_ShouYeActivity.this) {
            @Override
            public void onSuccess(User obj) {

            }
        }, maps);
    }

    /**
     * Wires up the pull-to-refresh header, the ten category views, the popular-video grid and the
     * banner pager; it sends no requests.
     */
    public void initView() {
        // 下拉刷新
        sc = (PullToRefreshScrollView) findViewById(R.id.a2_fragment_shangxueyuan_sc);
        // 下拉刷新
        ILoadingLayout startLabels = sc.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setReleaseLabel("放开以加载...");
        startLabels.setRefreshingLabel("玩命加载中....");
        // The date is formatted once, here, so the label shows the day the screen was created, not
        // the day of the latest refresh.
        startLabels.setLastUpdatedLabel("最后的更新时间:" + DateFormat.getDateFormat(getApplicationContext()).format(new Date()));
        startLabels.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
        sc.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The one-second wait runs on a background thread; the reload itself is posted to
                // mHandler so that it runs on the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Passing false selects the full reload branch of RefredshDataRunnable.
                        mHandler.post(new RefredshDataRunnable(false));
                    }
                }.start();
            }
        });

        ll_fenlei1 = (LinearLayout) findViewById(R.id.ll_fenlei1);
        ll_fenlei2 = (LinearLayout) findViewById(R.id.ll_fenlei2);
        ll_fenlei3 = (LinearLayout) findViewById(R.id.ll_fenlei3);
        ll_fenlei4 = (LinearLayout) findViewById(R.id.ll_fenlei4);
        ll_fenlei5 = (LinearLayout) findViewById(R.id.ll_fenlei5);
        ll_fenlei6 = (LinearLayout) findViewById(R.id.ll_fenlei6);
        ll_fenlei7 = (LinearLayout) findViewById(R.id.ll_fenlei7);
        ll_fenlei8 = (LinearLayout) findViewById(R.id.ll_fenlei8);
        ll_fenlei9 = (LinearLayout) findViewById(R.id.ll_fenlei9);
        ll_fenlei10 = (LinearLayout) findViewById(R.id.ll_fenlei10);
        // 人气视频
        renqishipinGridview = (GridViewForListView) findViewById(R.id.a2_1_shangxueyuan_gridview_renqishipin);

        viewPager = (AutoScrollViewPager) findViewById(R.id.slideshowView);
        ViewGroup.LayoutParams pageParms = viewPager.getLayoutParams();
        pageParms.width = Tools.M_SCREEN_WIDTH;
        // The height is 11/20 of the width by integer division: on a 1080-pixel-wide screen the
        // pager is 1080 by 594.
        pageParms.height = Tools.M_SCREEN_WIDTH * 11 / 20;
        // While auto-scroll runs, the pages advance every 2000 ms.
        viewPager.setInterval(2000);
        viewPager.startAutoScroll();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Sent to uihandler with what 0 and the new position as obj, which leads to
                // changePointView.
                uihandler.obtainMessage(0, position).sendToTarget();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // All ten category views are passed to setListener; onClick below tells them apart by view
        // id.
        setListener(ll_fenlei1, ll_fenlei2, ll_fenlei3, ll_fenlei4, ll_fenlei5, ll_fenlei6, ll_fenlei7, ll_fenlei8,
                ll_fenlei9, ll_fenlei10);
    }

    @Override
    public void onClick(View v) {// 跳转到分类
        super.onClick(v);
        Intent intent_jj;
        switch (v.getId()) {
            case R.id.ll_fenlei1:
                intent_jj = new Intent();
                intent_jj.putExtra("name", "服饰");
                intent_jj.setClass(this, FenLeiActivity.class);
                startActivity(intent_jj);
                break;
            case R.id.ll_fenlei2:
                intent_jj = new Intent();
                intent_jj.putExtra("name", "美食");
                intent_jj.setClass(this, FenLeiActivity.class);
                startActivity(intent_jj);
                break;
            case R.id.ll_fenlei3:
                intent_jj = new Intent();
                intent_jj.putExtra("name", "数码");
                intent_jj.setClass(this, FenLeiActivity.class);
                startActivity(intent_jj);
                break;
            case R.id.ll_fenlei4:
                intent_jj = new Intent();
                intent_jj.putExtra("name", "汽车");
                intent_jj.setClass(this, FenLeiActivity.class);
                startActivity(intent_jj);
                break;
            case R.id.ll_fenlei9:// 房产
                intent_jj = new Intent();
                intent_jj.putExtra("name", "房产");
                intent_jj.setClass(this, FenLeiActivity.class);
                startActivity(intent_jj);
                break;

            case R.id.ll_fenlei5:
                intent_jj = new Intent();
                intent_jj.putExtra("name", "其他");
                intent_jj.setClass(this, FenLeiActivity.class);
                startActivity(intent_jj);
                break;
            case R.id.ll_fenlei6:
                intent_jj = new Intent();
                intent_jj.putExtra("name", "品牌");
                intent_jj.setClass(this, FenLeiActivity.class);
                startActivity(intent_jj);
                break;
            case R.id.ll_fenlei7:
                intent_jj = new Intent();
                intent_jj.putExtra("name", "美妆");
                intent_jj.setClass(this, FenLeiActivity.class);
                startActivity(intent_jj);
                break;
            case R.id.ll_fenlei8:
                intent_jj = new Intent();
                intent_jj.putExtra("name", "教育");
                intent_jj.setClass(this, FenLeiActivity.class);
                startActivity(intent_jj);
                break;
            case R.id.ll_fenlei10:
                intent_jj = new Intent();
                intent_jj.putExtra("name", "家电");
                intent_jj.setClass(this, FenLeiActivity.class);
                startActivity(intent_jj);
                break;
            default:
                break;
        }
    }

    // 获取轮播图的数据
    public void LunBoTu() {
        // The request body is an empty map; if getJsonString throws, data1 keeps the body of the
        // previous request and that body is sent.
        Map<String, String> map = new HashMap<String, String>();
        String json = StringUtil.toJson(map);
        try {
            data1 = AESOperator.getJsonString(json);
            Log.e("TAG", data1);
        } catch (Exception e1) {
            Log.e("TAG", "Base64加密错误");
        }
        try {
            data1 = AESOperator.getJsonString(json);
            Log.e("TAG", data1);
        } catch (Exception e1) {
            Log.e("TAG", "Base64加密错误");
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("jsonString", data1);
        HttpUtils.Getcarouselimglist(new SubscriberRes<List<LunBo>>(A0_ShouYeActivity.this) {
            @Override
            public void onSuccess(final List<LunBo> listlunbo) {
                // Each successful reply installs a new adapter; getCount follows the size of that
                // reply, so an empty reply leaves the pager with no pages.
                viewPager.setAdapter(new RecyclingPagerAdapter() {

                    @Override
                    public int getCount() {
                        return listlunbo.size();
                    }

                    @Override
                    public View getView(final int position, View convertView, ViewGroup container) {
                        ImageView imageView = null;
                        // A recycled view stores itself as its tag, so the tag gives back the same
                        // ImageView to reuse.
                        if (convertView == null) {
                            imageView = new ImageView(A0_ShouYeActivity.this);
                            convertView = imageView;
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            convertView.setTag(imageView);
                        } else {
                            imageView = (ImageView) convertView.getTag();
                        }
                        // img_url is appended straight to the server base, so the server
                        // must return a path relative to that base.
                        String imageUrl = Const.TUPIANDIZHI + listlunbo.get(position).img_url;
                        CommonUtils.showPic(imageUrl, imageView);
                        // The listener is bound again every time the view is filled, so a recycled
                        // view opens the item at its current position.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                if (isLoged()) {
                                    // The banner's activity_id is sent under the "activity_id"
                                    // extra, the same key the grid uses for its video_id.
                                    String activity_id = listlunbo.get(position).activity_id;
                                    intent.putExtra("activity_id", activity_id);
                                    intent.putExtra("userid", getSharedPreferenceValue("user_id"));
                                    intent.setClass(A0_ShouYeActivity.this, ShiPinInfoActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent itdl = new Intent();
                                    itdl.setClass(A0_ShouYeActivity.this, E2_LoginActivity.class);
                                    startActivity(itdl);
                                }
                            }
                        });
                        return convertView;
                    }
                });
            }
        }, maps);
    }

    // 人气视频
    public void initGridView() {
        // A fresh empty list for each call is what stops mHandler's addAll from piling up items
        // across reloads.
        renqishipinList = new ArrayList<ShiPinXiangGuan>();
        Map<String, Object> map = new HashMap<>();
        // The body holds city, page and rows; page and rows go in as numbers here, while
        // B0_ReMenActivity sends them as strings.
        map.put("city", "临沂");
        map.put("page", startRowIndex);
        map.put("rows", maximumRows);
        String json = StringUtil.toJson(map);
        try {
            data1 = AESOperator.getJsonString(json);
            Log.e("TAG", data1);
        } catch (Exception e1) {
            Log.e("TAG", "Base64加密错误");
        }
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("jsonString", data1);
        // Taking a new number before the request starts marks every earlier request still in
        // flight as stale: two quick reloads get ci 1 and 2, and mHandler drops the reply tagged
        // 1.
        final int ci = ++piCi;
        HttpUtils.Gethotrecomlist(new SubscriberRes<List<ShiPinXiangGuan>>(A0_ShouYeActivity.this) {
            @Override
            public void onSuccess(final List<ShiPinXiangGuan> listspxg) {
                // The reply is handed to mHandler instead of changing the list here, so the append
                // and notify run on mHandler's thread, the UI thread.
                Message msg = new Message();
                msg.what = 8194;
                msg.arg1 = ci;
                msg.obj = listspxg;
                mHandler.sendMessage(msg);
            }
        }, maps);
        // Both callers run on the UI thread, so mHandler cannot handle the reply before these two
        // lines have set the new list's adapter.
        renqishipinAdapter = new A1_1_ShouYeShiPinAdapter(getApplicationContext(), renqishipinList);
        renqishipinGridview.setAdapter(renqishipinAdapter);

        new Thread() {
            @Override
            public void run() {
                try {

                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Clears the grid by giving it a new empty list and adapter; both callers run initGridView
     * afterwards, and it replaces these again.
     */
    public void initData() {
        // 人气视频
        renqishipinGridview = (GridViewForListView) findViewById(R.id.a2_1_shangxueyuan_gridview_renqishipin);
        renqishipinList = new ArrayList<ShiPinXiangGuan>();
        renqishipinAdapter = new A1_1_ShouYeShiPinAdapter(getApplicationContext(), renqishipinList);
        renqishipinGridview.setAdapter(renqishipinAdapter);

    }

    // 判断是否登录
    public boolean isLoged() {
        // Only the stored string "1" counts as logged in; a missing value is written back as "0",
        // so later calls read "0" rather than null.
        if (getSharedPreferenceValue("isLoged") != null) {
            if (getSharedPreferenceValue("isLoged").equals("1")) {
                return true;
            } else {
                return false;
            }
        } else {
            putSharedPreferenceValue("isLoged", "0");
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewPager != null) {
            // Restarted here because onPause stops it.
            viewPager.startAutoScroll();
        }
        // Every resume reloads the banner and the grid, so coming back from a detail or login
        // screen refreshes both.
        LunBoTu();
        initData();
        initGridView();// 初始化
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    /**
     * Moves the highlight from the dot at now_pos to the dot at cur; for example, going from page
     * 0 to page 2 resets child 0 to feature_point and gives child 2 feature_point_cur.
     */
    public void changePointView(int cur) {
        LinearLayout pointLinear = (LinearLayout) findViewById(R.id.gallery_point_linear1);
        View view = pointLinear.getChildAt(now_pos);
        View curView = pointLinear.getChildAt(cur);
        // If either index has no child view, nothing changes and now_pos keeps its old value.
        if (view == null || curView == null)
            return;
        view.setBackgroundResource(R.drawable.feature_point);
        curView.setBackgroundResource(R.drawable.feature_point_cur);
        now_pos = cur;
    }
    // Handler的初始化方法

    Handler uihandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // what 0 comes only from onPageSelected, and obj is the boxed page position.
                case 0:
                    changePointView((Integer) msg.obj);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is not called and false is returned, so Activity's
        // default back handling does not start from here; every other key takes the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 下拉刷新
     */
    class RefredshDataRunnable implements Runnable {
        /**
         * This class only ever passes false, so run always takes the reload branch.
         */
        private boolean isLoadMore;

        public RefredshDataRunnable(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }

        @Override
        public void run() {
            if (!isLoadMore) {
                initData();
                //广告栏
                LunBoTu();
                //人气视频初始化
                initGridView();
            }
            // Called right after the requests are sent, not after their replies arrive, so the
            // refresh indicator stops as soon as the reload starts.
            sc.onRefreshComplete();
        }
    }


}
