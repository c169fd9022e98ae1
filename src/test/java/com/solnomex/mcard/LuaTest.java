/*
 * Hands the app "id|payload" messages on the GL thread, as Lua would, and checks the calls back
 * into Lua, the toasts, the started activity and the order given to the SDK. Each test starts the
 * app first, and that start logs in.
 */
package com.solnomex.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;
import com.solnomex.mcard.baidu.AppActivity;
import com.solnomex.mcard.baidu.StartApp;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LuaTest extends AppTest {
	/**
	 * Pay message for server 3 and an amount of 6, which the pay test expects to become 600 cents.
	 */
	private static final String PAY = "7|{\"serverid\":3,\"payamount\":6}";

	@Test
	public void logoutLogsOutThenLogsInAndReloginLogsIn() throws Exception {
		start();
		// Message 3 logs out and then logs in; with -20 the login fails, so no uid is left and the
		// cancel toast shows.
		BDGameSDK.loginCode = -20;
		StartApp.fromLua("3|");
		assertNull(BDGameSDK.getLoginUid());
		assertEquals("取消登录", lastToast());

		BDGameSDK.loginCode = 0;
		// Cleared so index 0 is the first Lua call made by message 9.
		lua.clear();
		StartApp.fromLua("9|");
		assertEquals("G_FromJavaCall 6|已登录", lua.get(0));
		assertTrue(lua.get(1).contains(BDGameSDK.getLoginUid()));
	}

	@Test
	public void openUrlStartsView() throws Exception {
		AppActivity activity = start();
		StartApp.fromLua("8|https://example.org/");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.org/", intent.getDataString());
	}

	@Test
	public void printWritesText() throws Exception {
		start();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush on, so the print is in the buffer before the finally block puts System.out
		// back for later tests.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			StartApp.fromLua("16|hello");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("=MSG_SDK_PRINT:hello"));
	}

	@Test
	public void payHandsOrderToSdk() throws Exception {
		start();
		MCardActivity.SetPlatformChannel("baidu", "abc");
		StartApp.fromLua(PAY);
		PayOrderInfo first = BDGameSDK.order;
		// 6 times 100 gives 600 cents; extInfo joins serverid and the channel's second value with
		// a dash, so "3-abc".
		assertEquals(600, first.totalPriceCent);
		assertEquals("钻石", first.productName);
		assertEquals(1, first.ratio);
		assertEquals("3-abc", first.extInfo);

		MCardActivity.SetPlatformChannel(null, null);
		StartApp.fromLua(PAY);
		// With a null channel the join prints "3-null", and each pay gets a new order serial.
		assertEquals("3-null", BDGameSDK.order.extInfo);
		assertNotEquals(first.cooperatorOrderSerial, BDGameSDK.order.cooperatorOrderSerial);
		assertEquals(2, lua.size());
	}

	@Test
	public void payAnswersToast() throws Exception {
		start();
		int[] codes = { 0, -30, -31, -32, 1 };
		String[] toasts = { "支付成功:", "取消支付", "支付失败：no billing service here", "订单已经提交，支付结果未知", "" };
		for (int i = 0; i < codes.length; i++) {
			BDGameSDK.payCode = codes[i];
			StartApp.fromLua(PAY);
			assertEquals(toasts[i], lastToast());
		}
	}

	@Test
	public void payWithBadParametersPaysNothing() throws Exception {
		start();
		StartApp.fromLua("7|{\"serverid\":3}");
		assertEquals("获取支付参数失败", lastToast());
		assertNull(BDGameSDK.order);
	}
}
