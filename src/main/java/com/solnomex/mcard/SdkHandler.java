/*
 * Connects the message hooks of BaseSdk to the Baidu game SDK. SdkInit configures and initializes
 * the SDK and registers listeners for account switches and session loss. A successful init starts
 * login, and a successful login sends a user name and a session JSON to Lua through ToLuaCall.
 * Logout, session loss and account switches notify Lua with MSG_SDK_LOGOUT, and pay turns a JSON
 * request from Lua into an SDK order. Each outcome is also shown to the user as a toast.
 */
package com.solnomex.mcard;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkHandler extends BaseSdk {
	/**
	 * Created eagerly; sharedInstance returns this single instance.
	 */
	static private SdkHandler instance = new SdkHandler();
	
	public static SdkHandler sharedInstance() {
		return instance;
	}
	
	@Override
	protected void SdkInit() {
		initBDGameSDK();
		setSuspendWindowChangeAccountListener();
		setSessionInvalidListener();
	}
	
	@Override
	protected void SdkLogin() {
	}
	
	@Override
	protected void SdkReLogin() {
		login();
	}
	
	@Override
	protected void SdkLogout() {
		// Logging out is followed at once by a new login prompt.
		logOut();
		login();
	}
	
	@Override
	protected void SdkPay(String strJson) {
		pay(strJson);
	}
	
	@Override
	protected void SdkFunc1(String strJson) {
	}
	
	/**
	 * The domain is fixed to RELEASE, and the orientation comes from a stored preference via
	 * Utils.
	 */
	private void initBDGameSDK() {
		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		mBDGameSDKSetting.setAppID(Constant.appId);
		mBDGameSDKSetting.setAppKey(Constant.appKey);
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		mBDGameSDKSetting.setOrientation(Utils.getOrientation(activity));
		BDGameSDK.init(activity, mBDGameSDKSetting,
				new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,
							Void extraData) {
						// Result 0 starts login; any other code shows a failure toast and finishes
						// the activity.
						switch (resultCode) {
						case 0:
							login();
							break;
						default:
							Toast.makeText(activity, "启动失败",
									Toast.LENGTH_LONG).show();
							activity.finish();
							break;
						}
					}
				});
	}

	private void login() {
		BDGameSDK.login(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				Log.d("login", "this resultCode is " + resultCode);
				String hint = "";
				
				switch (resultCode) {
				case 0:
					hint = "登录成功";
					// 帐号信息请查看 BDGameSDK.getLoginUid() ,BDGameSDK.getLoginAccessToken()
					String strSessionId = BDGameSDK.getLoginAccessToken();
					String strUid = BDGameSDK.getLoginUid();
					// Built by string concatenation, e.g. token abc and uid 42 give
					// {"sessionid":"abc","uid":"42"}.
					String loginstr = "{\"sessionid\":\"" + strSessionId + "\",\"uid\":\"" + strUid + "\"}";
					// Both calls are queued to the GL thread in this order, so Lua gets the user
					// name before the login success.
					ToLuaCall(BaseSdk.MSG_SDK_SETUSERNAME, "已登录");
					ToLuaCall(BaseSdk.MSG_SDK_LOGINSUC, loginstr);
					break;
				// -20 is treated as a cancellation, and every other nonzero code as a failure.
				case -20:
					hint = "取消登录";
					break;
				default:
					hint = "登录失败";
					break;
				}
				Toast.makeText(activity.getApplicationContext(), hint,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	private void setSessionInvalidListener() {
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// Only result 0 reacts: Lua is told to log out, and then the login prompt is shown
				// again.
				if (resultCode == 0) {
					// 会话失效，登录账户已经被踢出，在这里重新调用登录
					
					ToLuaCall(BaseSdk.MSG_SDK_LOGOUT, "");
					login();
				}
			}
		});
	}

	private void setSuspendWindowChangeAccountListener() {
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				String hint = "";
				switch (resultCode) {
				// Both success (0) and failure (-21) tell Lua to log out so it drops the old
				// account; other codes only show a toast.
				case 0:
					hint = "切换账号登录成功";
					ToLuaCall(BaseSdk.MSG_SDK_LOGOUT, "");
					break;
				case -21:
					hint = "切换账号登录失败";
					ToLuaCall(BaseSdk.MSG_SDK_LOGOUT, "");
					break;
				default:
					hint = "取消切换账号";
					break;
				}
				Toast.makeText(activity.getApplicationContext(), hint,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	private void logOut() {
		BDGameSDK.logout();
	}

	private void pay(String strPayJson) {
		PayOrderInfo payOrderInfo = buildOrderInfo(strPayJson);
		// A null order means parsing failed and buildOrderInfo has already shown a toast, so
		// nothing is sent.
		if (payOrderInfo != null) {
			BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
				@Override
				public void onResponse(int resultCode, String resultDesc,
						PayOrderInfo extraData) {
					String resultStr = "";
					// The pay result is only shown as a toast and is not sent to Lua.
					switch (resultCode) {
					case 0:
						resultStr = "支付成功:";
						break;
					case -30:
						resultStr = "取消支付";
						break;
					case -31:
						resultStr = "支付失败：" + resultDesc;
						break;
					case -32:
						resultStr = "订单已经提交，支付结果未知";
						break;
					}
					Toast.makeText(activity.getApplicationContext(), resultStr,
							Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	/**
	 * Reads serverid and payamount from the JSON and returns null if either is missing or not an
	 * int. payamount is in whole units and is multiplied by 100 to get cents, e.g. payamount 6
	 * gives a total of 600 cents.
	 */
	private PayOrderInfo buildOrderInfo(String strPayJson) {
		int serverid = 0;
		int iPayAmount = 0;
		try {
			JSONObject json = new JSONObject(strPayJson);
			serverid = json.getInt("serverid");
			iPayAmount = json.getInt("payamount") * 100;
		} catch (JSONException e) {
			Toast.makeText(activity.getApplicationContext(), "获取支付参数失败",
					Toast.LENGTH_LONG).show();
			return null;
		} 
		
		// A fresh random UUID gives each call its own order id.
		String cpOrderId = UUID.randomUUID().toString(); // 自定义订单号
		String goodsName = "钻石"; // 商品名称
		String totalAmount = String.valueOf(iPayAmount); // 支付金额，以分为单位
		int ratio = 1;
		// Joins the server id and the channel with a dash, e.g. server 3 and channel x give "3-x".
		String extInfo = String.valueOf(serverid) + "-" + MCardActivity.GetChannel(); // 原样返回字段
		// 校验
		if (TextUtils.isEmpty(totalAmount)) {
			totalAmount = "0";
		}

		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(cpOrderId);
		payOrderInfo.setProductName(goodsName);
		payOrderInfo.setTotalPriceCent(Long.parseLong(totalAmount));
		payOrderInfo.setRatio(ratio);
		payOrderInfo.setExtInfo(extInfo);

		return payOrderInfo;
	}
}
