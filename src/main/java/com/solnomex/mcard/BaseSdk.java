/*
 * Routes numbered messages from Lua to SDK hooks that a subclass can override, and sends results
 * back to Lua. MCardActivity.FromLuaCall hands each message to HandlerMsg on the UI thread, and
 * HandlerMsg switches on the id to pick a protected hook; most hooks do nothing here, so a
 * subclass supplies the platform behaviour. ToLuaCall goes the other way and queues a call to the
 * Lua global G_FromJavaCall on the GL thread. openWebUrl and ToLuaCall both read the static
 * activity that init sets, so init must run before either.
 */
package com.solnomex.mcard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class BaseSdk implements IMsgHandler {
	/**
	 * Shared by every instance and by the static ToLuaCall; it is null until init runs.
	 */
	protected static MCardActivity activity = null;

	public static Activity getActivity() {
		return activity;
	}

	public void init(MCardActivity act) {
		activity = act;
	}

	@Override
	public void HandlerMsg(int iMsgId, String strJson) {
		System.out.println("=FromLua: MsgId:" + iMsgId + ",MsgStr:" + strJson);
		// Ids with no case here, such as MSG_SDK_LOGINFAILED, are logged by the line above and
		// otherwise ignored.
		switch (iMsgId) {
		case MSG_SDK_INIT:
			SdkInit();
			break;
		case MSG_SDK_LOGIN:
			SdkLogin();
			break;
		case MSG_SDK_RELOGIN:
			SdkReLogin();
			break;
		case MSG_SDK_LOGOUT:
			SdkLogout();
			break;
		case MSG_SDK_LOGINSUC:
			SdkLoginSuc();
			break;
		case MSG_SDK_SETUSERNAME:
			SdkSetUserName();
			break;
		case MSG_SDK_PAY:
			SdkPay(strJson);
			break;
		case MSG_SDK_EXIT:
			SdkExit();
			break;
		case MSG_SDK_PRINT:
			System.out.println("=MSG_SDK_PRINT:" + strJson);
			break;
		case MSG_SDK_OPENURL:
			openWebUrl(strJson);
			break;
		case MSG_SDK_FUNC_1:
			SdkFunc1(strJson);
			break;
		case MSG_SDK_FUNC_2:
			SdkFunc2(strJson);
			break;
		case MSG_SDK_FUNC_3:
			SdkFunc3(strJson);
			break;
		case MSG_SDK_FUNC_4:
			SdkFunc4(strJson);
			break;
		case MSG_SDK_FUNC_5:
			SdkFunc5(strJson);
			break;
		}
	}

	protected void SdkInit() {
		System.out.println("baseSdk-init");
	}

	protected void SdkLogin() {
	}

	protected void SdkReLogin() {
	}

	protected void SdkLogout() {
	}

	protected void SdkLoginSuc() {
	}

	// 设置用户的角色名字
	protected void SdkSetUserName() {
	}

	protected void SdkPay(String strJson) {
	}

	protected void SdkFunc1(String strJson) {
	}

	protected void SdkFunc2(String strJson) {
	}

	protected void SdkFunc3(String strJson) {
	}

	protected void SdkFunc4(String strJson) {
	}

	protected void SdkFunc5(String strJson) {
	}

	protected void SdkExit() {
		// Ends the whole process with status 0 rather than only finishing the activity.
		System.exit(0);
	}

	/**
	 * Asks Android to view the string as a URI with ACTION_VIEW, so whichever app handles that URI
	 * opens it.
	 */
	public void openWebUrl(String strUrl) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(strUrl);
		intent.setData(content_url);
		activity.startActivity(intent);
	}

	public static void ToLuaCall(int iMsg, String strMsg) {
		// Lua receives "id|message", e.g. 4 and "{...}" become "4|{...}". The id holds no '|', so
		// the first '|' is always the separator. Lua runs on the GL thread, so the call is queued there.
		final String strParam = iMsg + "|" + strMsg;
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"G_FromJavaCall", strParam);
			}
		});
	}

	/**
	 * Message ids shared with Lua, used both as HandlerMsg cases and as the leading number that
	 * ToLuaCall sends.
	 */
	public static final int MSG_SDK_INIT = 1;
	public static final int MSG_SDK_LOGIN = 2;
	public static final int MSG_SDK_LOGOUT = 3;
	public static final int MSG_SDK_LOGINSUC = 4;
	public static final int MSG_SDK_LOGINFAILED = 5;
	public static final int MSG_SDK_SETUSERNAME = 6;
	public static final int MSG_SDK_PAY = 7;
	public static final int MSG_SDK_OPENURL = 8;
	public static final int MSG_SDK_RELOGIN = 9;

	public static final int MSG_SDK_FUNC_1 = 11;
	public static final int MSG_SDK_FUNC_2 = 12;
	public static final int MSG_SDK_FUNC_3 = 13;
	public static final int MSG_SDK_FUNC_4 = 14;
	public static final int MSG_SDK_FUNC_5 = 15;

	/**
	 * Lua matches these by value, not by the order in which they are declared.
	 */
	public static final int MSG_SDK_EXIT = 17;
	public static final int MSG_SDK_PRINT = 16;

}
