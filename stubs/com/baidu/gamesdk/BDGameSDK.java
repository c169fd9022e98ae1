// Stand-in for the Baidu game SDK, a sign-in and billing service that is not rebuilt here. It keeps
// what it is handed in plain fields and answers at once: init and login with initCode and loginCode
// (0 unless a test sets them), a sign-in with a random uid and access token; pay always answers
// unpaid (payCode -31) unless a test sets another code. The two listeners are kept for a test to
// fire, as the service would.
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
	public static int initCode = 0;
	public static int loginCode = 0;
	public static int payCode = -31;

	public static BDGameSDKSetting setting;
	public static PayOrderInfo order;
	public static IResponse<Void> sessionInvalidListener;
	public static IResponse<Void> changeAccountListener;

	private static String uid;
	private static String accessToken;

	public static void init(Activity activity, BDGameSDKSetting bdGameSDKSetting, IResponse<Void> response) {
		setting = bdGameSDKSetting;
		response.onResponse(initCode, initCode == 0 ? "init" : "init failed", null);
	}

	public static void login(IResponse<Void> response) {
		if (loginCode == 0) {
			uid = UUID.randomUUID().toString();
			accessToken = UUID.randomUUID().toString();
		}
		response.onResponse(loginCode, loginCode == 0 ? "login" : "login failed", null);
	}

	public static void logout() {
		uid = null;
		accessToken = null;
	}

	public static String getLoginUid() {
		return uid;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void pay(PayOrderInfo payOrderInfo, String notifyUrl, IResponse<PayOrderInfo> response) {
		order = payOrderInfo;
		response.onResponse(payCode, payCode == -31 ? "no billing service here" : "", payOrderInfo);
	}
}
