package com.ixvafen.xiaofeixiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixvafen.xiaofeixiong.data.JiaoYiJiLu;
import com.ixvafen.xiaofeixiong.data.ShiPinXiangGuan;
import com.ixvafen.xiaofeixiong.ui.D0_MyActivity;
import com.ixvafen.xiaofeixiong.ui.E2_LoginActivity;
import com.ixvafen.xiaofeixiong.ui.FeiBiActivity;
import com.ixvafen.xiaofeixiong.ui.GuanKanJiLuActivity;
import com.ixvafen.xiaofeixiong.ui.HeZuoActivity;
import com.ixvafen.xiaofeixiong.ui.JiaoYiJiLuActivity;
import com.ixvafen.xiaofeixiong.ui.ShiPinInfoActivity;
import com.ixvafen.xiaofeixiong.ui.TiXianActivity;
import com.ixvafen.xiaofeixiong.utils.Const;
import com.ixvafen.xiaofeixiong.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My tab, wallet, withdrawal, transaction records, watch history, cooperation. */
@RunWith(RobolectricTestRunner.class)
public class MyTest extends FuWu {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void myTabShowsTheNameAndItsRowsOpenScreensOrLogin() {
		D0_MyActivity wode = Robolectric.buildActivity(D0_MyActivity.class).setup().get();
		int[] rows = { R.id.ll_myfeibi, R.id.ll_jilu, R.id.ll_hezuo, R.id.ll_denglu };
		for (int row : rows) {
			click(wode, row);
			assertEquals(E2_LoginActivity.class.getName(), opened(wode));
		}
		dengLu();
		wode = Robolectric.buildActivity(D0_MyActivity.class).setup().get();
		assertEquals("13800000000", text(wode, R.id.tv_name));
		Class<?>[] screens = { FeiBiActivity.class, GuanKanJiLuActivity.class, HeZuoActivity.class, E2_LoginActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(wode, rows[i]);
			assertEquals(screens[i].getName(), opened(wode));
		}
	}

	@Test
	public void withdrawalChecksItsFieldsThenLowersTheBalanceAndAddsARecord() {
		dengLu();
		final ActivityController<FeiBiActivity> feibi = Robolectric.buildActivity(FeiBiActivity.class).setup();
		waitFor(() -> text(feibi.get(), R.id.tv_feibishuliang).equals("￥100.00"));
		click(feibi.get(), R.id.tv_tx);
		Intent intent = shadowOf(feibi.get()).getNextStartedActivity();
		assertEquals("100.00", intent.getStringExtra("fbye"));

		final TiXianActivity tixian = Robolectric.buildActivity(TiXianActivity.class, intent).setup().get();
		click(tixian, R.id.tv_tixian);
		assertEquals("支付宝账号不能为空", toast());
		type(tixian, R.id.et_zfb, "pay@example.com");
		click(tixian, R.id.tv_tixian);
		assertEquals("金额不能为空", toast());
		type(tixian, R.id.et_jine, "150");
		click(tixian, R.id.tv_tixian);
		assertEquals("提现金额不能大于所剩余额", toast());
		type(tixian, R.id.et_jine, "30");
		click(tixian, R.id.tv_tixian);
		waitFor(tixian::isFinishing);
		assertEquals("已成功提交申请", toast());

		feibi.pause().resume();
		waitFor(() -> text(feibi.get(), R.id.tv_feibishuliang).equals("￥70.00"));
		click(feibi.get(), R.id.tv_jyjl);
		assertEquals(JiaoYiJiLuActivity.class.getName(), opened(feibi.get()));
		JiaoYiJiLuActivity jilu = Robolectric.buildActivity(JiaoYiJiLuActivity.class).setup().get();
		final XListView list = (XListView) jilu.findViewById(R.id.shangjia_listview);
		waitFor(() -> rows(list) == 5);
		assertEquals("-30", ((JiaoYiJiLu) list.getAdapter().getItem(1)).amount);
	}

	@Test
	public void transactionRecordsPageAndRefreshStartsAgain() {
		dengLu();
		JiaoYiJiLuActivity jilu = Robolectric.buildActivity(JiaoYiJiLuActivity.class).setup().get();
		final XListView list = (XListView) jilu.findViewById(R.id.shangjia_listview);
		waitFor(() -> rows(list) == 5);
		assertEquals("邀请好友奖励", ((JiaoYiJiLu) list.getAdapter().getItem(1)).trans_name);
		loadMore(list);
		waitFor(() -> rows(list) == 6);
		pullDown(list);
		waitFor(() -> rows(list) == 5);
	}

	@Test
	public void watchHistoryListsTheOpenedVideosNewestFirstAndPages() throws Exception {
		dengLu();
		for (int id = 1; id <= 11; id++) {
			fetch(Const.TUPIANDIZHI + "/static/interface/videoInfo.html?video_id=" + id + "&user_id=1");
		}
		GuanKanJiLuActivity jilu = Robolectric.buildActivity(GuanKanJiLuActivity.class).setup().get();
		final XListView list = (XListView) jilu.findViewById(R.id.shangjia_listview);
		waitFor(() -> rows(list) == 10);
		assertEquals("11", ((ShiPinXiangGuan) list.getAdapter().getItem(1)).video_id);
		loadMore(list);
		waitFor(() -> rows(list) == 11);
		pullDown(list);
		waitFor(() -> rows(list) == 10);
		list.setSelection(5);
		waitFor(() -> list.getFirstVisiblePosition() == 5);
		loadMore(list);
		waitFor(() -> rows(list) == 11);
		assertEquals(5, list.getFirstVisiblePosition()); // the next page does not jump back to the top

		list.getAdapter().getView(1, null, list).findViewById(R.id.ll_gkjl).performClick();
		assertEquals(ShiPinInfoActivity.class.getName(), opened(jilu));
	}

	@Test
	public void cooperationChecksEachFieldThenSubmits() {
		dengLu();
		final HeZuoActivity hezuo = Robolectric.buildActivity(HeZuoActivity.class).setup().get();
		int[] fields = { R.id.et_xingming, R.id.et_dianhua, R.id.et_gongsiming, R.id.et_gongsidizhi, R.id.et_neirong };
		String[] toasts = { "姓名不能为空", "电话不能为空", "公司名称不能为空", "公司地址不能为空", "内容不能为空" };
		for (int i = 0; i < fields.length; i++) {
			click(hezuo, R.id.tv_shenqing);
			assertEquals(toasts[i], toast());
			type(hezuo, fields[i], "填好的" + i);
		}
		assertFalse(hezuo.isFinishing());
		click(hezuo, R.id.tv_shenqing);
		waitFor(hezuo::isFinishing);
		assertEquals("您已成功提交申请", toast());
	}
}
