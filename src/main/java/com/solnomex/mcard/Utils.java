/*
 * Maps the stored ORIENTATION preference to an SDK orientation: 1 gives portrait, while 0 (the
 * default passed to the lookup) or any other number gives landscape.
 */
package com.solnomex.mcard;

import android.content.Context;

import com.baidu.gamesdk.BDGameSDKSetting;

public class Utils {

	public static BDGameSDKSetting.Orientation getOrientation(Context mContext) {
		BDGameSDKSetting.Orientation mOrientation;

		int flag = PreferenceHelper.getIntValue(mContext, "ORIENTATION", 0);
		switch (flag) {
		case 1:
			mOrientation = BDGameSDKSetting.Orientation.PORTRAIT;
			break;
		case 0:
		default:
			mOrientation = BDGameSDKSetting.Orientation.LANDSCAPE;
			break;
		}

		return mOrientation;
	}
}
