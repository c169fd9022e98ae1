/*
 * Base for the Robolectric tests. Before each test it empties the recorded Lua calls, puts the
 * SDK's result codes and order back, and clears the platform channel, so one test's settings never
 * reach the next.
 */
package com.solnomex.mcard;

import com.baidu.gamesdk.BDGameSDK;
import com.solnomex.mcard.baidu.AppActivity;
import com.solnomex.mcard.baidu.StartApp;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clears what the stand-ins and the app's statics kept from an earlier test in this JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected final List<String> lua = Cocos2dxLuaJavaBridge.calls;

	@Before
	public void reset() {
		lua.clear();
		BDGameSDK.initCode = 0;
		BDGameSDK.loginCode = 0;
		// -31 is the pay code the SDK fields start with, so pay answers unpaid unless a test sets
		// another code.
		BDGameSDK.payCode = -31;
		BDGameSDK.order = null;
		MCardActivity.SetPlatformChannel(null, null);
	}

	protected static AppActivity start() throws Exception {
		return StartApp.start();
	}

	protected static String lastToast() {
		List<String> toasts = StartApp.toasts();
		// Gives null rather than throwing when no toast has been shown yet.
		return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
	}
}
