/*
 * Checks how the app answers the SDK: a failed init, failed logins, the setting built at start,
 * and the session-invalid and account-switch listeners the app registers, which these tests fire
 * by hand.
 */
package com.solnomex.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.solnomex.mcard.baidu.AppActivity;
import com.solnomex.mcard.baidu.StartApp;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SdkTest extends AppTest {

	@Test
	public void initFailureToastsAndFinishes() throws Exception {
		// Set before start because init runs inside start; a nonzero code must finish the activity
		// before any Lua call.
		BDGameSDK.initCode = -1;
		AppActivity activity = start();
		assertEquals("启动失败", lastToast());
		assertTrue(activity.isFinishing());
		assertTrue(lua.isEmpty());
	}

	@Test
	public void failedLoginOnlyToasts() throws Exception {
		BDGameSDK.loginCode = -20;
		start();
		assertEquals("取消登录", lastToast());
		BDGameSDK.loginCode = -1;
		StartApp.fromLua("9|");
		assertEquals("登录失败", lastToast());
		assertTrue(lua.isEmpty());
	}

	@Test
	public void settingTakesConstantsAndOrientationPreference() throws Exception {
		start();
		BDGameSDKSetting setting = BDGameSDK.setting;
		assertEquals(Constant.appId, setting.appId);
		assertEquals(Constant.appKey, setting.appKey);
		assertEquals(BDGameSDKSetting.Domain.RELEASE, setting.domain);
		assertEquals(BDGameSDKSetting.Orientation.LANDSCAPE, setting.orientation);

		// commit rather than apply, so the value is stored before the second start reads it; 1
		// turns the default landscape into portrait.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("ORIENTATION", 1).commit();
		start();
		assertEquals(BDGameSDKSetting.Orientation.PORTRAIT, BDGameSDK.setting.orientation);
	}

	@Test
	public void sessionInvalidLogsOutAndLogsInAgain() throws Exception {
		start();
		lua.clear();
		BDGameSDK.sessionInvalidListener.onResponse(1, "", null);
		// idle runs the UI thread's queue and then waits on the GL thread, so any Lua call the
		// listener posts is recorded before the check.
		StartApp.idle();
		assertTrue(lua.isEmpty());

		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		StartApp.idle();
		assertEquals(Arrays.asList("G_FromJavaCall 3|", "G_FromJavaCall 6|已登录"), lua.subList(0, 2));
		assertTrue(lua.get(2).contains(BDGameSDK.getLoginUid()));
	}

	@Test
	public void switchAccountAnswers() throws Exception {
		start();
		lua.clear();
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		assertEquals("切换账号登录成功", lastToast());
		// Codes 0 and -21 each lead to one message 3 call into Lua once the queues run; -30 only
		// shows a toast.
		BDGameSDK.changeAccountListener.onResponse(-21, "", null);
		assertEquals("切换账号登录失败", lastToast());
		StartApp.idle();
		assertEquals(Arrays.asList("G_FromJavaCall 3|", "G_FromJavaCall 3|"), lua);

		BDGameSDK.changeAccountListener.onResponse(-30, "", null);
		assertEquals("取消切换账号", lastToast());
		StartApp.idle();
		assertEquals(2, lua.size());
	}
}
