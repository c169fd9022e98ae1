/*
 * Holds the app id and key that SdkHandler passes to the game SDK settings.
 */
package com.solnomex.mcard;

public class Constant {

	public final static int appId = 0; // CP在百度开发者中心查询应用的AppID
	public final static String appKey = "YOUR_APP_KEY"; // CP在百度开发者中心查询应用的AppKey

}
