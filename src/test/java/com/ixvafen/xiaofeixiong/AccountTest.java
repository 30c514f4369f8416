/*
 * Robolectric tests that drive the login, registration and forgotten-password screens by typing
 * and clicking. They then check toasts, whether the screen finished and, for login, what was
 * stored in the "xiaofeixiong" preferences. SMS codes are read from the newest log line under the
 * SMSSDK tag, and waits poll until a condition holds because results arrive asynchronously.
 */
package com.ixvafen.xiaofeixiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.smssdk.SMSSDK;

import com.ixvafen.xiaofeixiong.ui.E2_1_ZhuCeActivity;
import com.ixvafen.xiaofeixiong.ui.E2_3_WangJiMiMaActivity;
import com.ixvafen.xiaofeixiong.ui.E2_LoginActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Login, register, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends FuWu {

	@After
	public void forgetSmsHandlers() {
		// Runs after each test so handlers registered by one test's screens do not receive the SMS
		// events of the next.
		SMSSDK.unregisterAllEventHandler(); // as the screens do in onDestroy
	}

	private static E2_LoginActivity login(String phone, String password) {
		E2_LoginActivity login = Robolectric.buildActivity(E2_LoginActivity.class).setup().get();
		type(login, R.id.et_e2_shoujihao, phone);
		type(login, R.id.et_e2_mima, password);
		click(login, R.id.tv_denglu);
		return login;
	}

	/** The code the SMS stand-in sent, as the user reads it. */
	private static String smsCode() {
		// Waits for an SMSSDK log line, then takes the text after the last space of the newest
		// one; a line ending "code 1234" gives 1234.
		waitFor(() -> !ShadowLog.getLogsForTag("SMSSDK").isEmpty());
		List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
		String msg = sms.get(sms.size() - 1).msg;
		return msg.substring(msg.lastIndexOf(' ') + 1);
	}

	private static void waitForToast(String text) {
		waitFor(() -> text.equals(toast()));
	}

	@Test
	public void loginChecksEmptyFieldsAndPasswordThenStoresTheUser() {
		E2_LoginActivity empty = login("", "");
		assertEquals("手机号不能为空", toast());
		type(empty, R.id.et_e2_shoujihao, "13800000000");
		click(empty, R.id.tv_denglu);
		assertEquals("密码不能为空", toast());

		final Activity wrong = login("13800000000", "wrong");
		waitForToast("手机号或密码错误");
		assertFalse(wrong.isFinishing());

		final Activity good = login("13800000000", "123456");
		waitFor(good::isFinishing);
		// The same preferences file and keys that BaseActivity and D0_MyActivity use, so renaming
		// a key there must be matched here.
		SharedPreferences sp = good.getSharedPreferences("xiaofeixiong", Context.MODE_PRIVATE);
		assertEquals("1", sp.getString("user_id", null));
		assertEquals("13800000000", sp.getString("login_name", null));
		assertEquals("1", sp.getString("isLoged", null));
	}

	private static ActivityController<E2_1_ZhuCeActivity> register(String phone) {
		ActivityController<E2_1_ZhuCeActivity> zhuce = Robolectric.buildActivity(E2_1_ZhuCeActivity.class).setup();
		type(zhuce.get(), R.id.et_shoujihao, phone);
		click(zhuce.get(), R.id.tv_yanzhengma);
		type(zhuce.get(), R.id.et_yanzhengma, smsCode());
		// Stopping and resuming the screen between reading the code and submitting checks that the
		// typed code and the SMS handler survive the trip.
		zhuce.pause().stop().restart().resume(); // away to read the SMS, and back
		type(zhuce.get(), R.id.et_srmm, "abc123");
		click(zhuce.get(), R.id.tv_e2xiayibu);
		return zhuce;
	}

	@Test
	public void registerWithTheSmsCodeThenATakenPhoneIsRefused() {
		final ActivityController<E2_1_ZhuCeActivity> zhuce = register("13900000001");
		waitFor(zhuce.get()::isFinishing);
		assertEquals("注册成功！", toast());
		zhuce.pause().stop().destroy();
		final Activity login = login("13900000001", "abc123");
		waitFor(login::isFinishing);

		// 13800000000 is the account the login test signs in with, so registering it again must
		// show the already-registered message and leave the screen open.
		final ActivityController<E2_1_ZhuCeActivity> taken = register("13800000000");
		waitForToast("该手机号已注册");
		assertFalse(taken.get().isFinishing());
	}

	@Test
	public void forgottenPasswordSetsTheNewOneAndAWrongCodeIsRefused() {
		final ActivityController<E2_3_WangJiMiMaActivity> controller = Robolectric.buildActivity(E2_3_WangJiMiMaActivity.class).setup();
		final E2_3_WangJiMiMaActivity mima = controller.get();
		type(mima, R.id.et_phone, "13800000000");
		click(mima, R.id.txt_yanzhengma);
		String code = smsCode();
		controller.pause().stop().restart().resume(); // away to read the SMS, and back
		// A wrong code is tried first, so the refusal is seen before the real code is typed into
		// the same screen, which is still open.
		type(mima, R.id.et_yanzhengma, "0000");
		type(mima, R.id.et_new_mima1_byYanZhengMa, "654321");
		type(mima, R.id.et_new_mima2_byYanZhengMa, "654321");
		click(mima, R.id.btn_queren);
		waitForToast("验证码错误");

		type(mima, R.id.et_yanzhengma, code);
		click(mima, R.id.btn_queren);
		waitFor(mima::isFinishing);
		assertEquals("密码修改成功！", toast());

		// After the change, the old password must fail and the new one must log in.
		login("13800000000", "123456");
		waitForToast("手机号或密码错误");
		final Activity login = login("13800000000", "654321");
		waitFor(login::isFinishing);
	}
}
