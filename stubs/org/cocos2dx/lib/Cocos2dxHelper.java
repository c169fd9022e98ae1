// Stand-in for the Cocos2d-x engine's helper: init(Activity) only keeps the activity it is given.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	public static Activity activity = null;

	public static void init(Activity act) {
		activity = act;
		System.out.println("Cocos2dxHelper.init");
	}
}
