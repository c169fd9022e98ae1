// Stand-in for the Cocos2d-x engine's activity: a plain Activity whose init() only records that
// the engine would start here. No engine, no Lua.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public static int initCount = 0;

	public void init() {
		initCount++;
		System.out.println("Cocos2dxActivity.init");
	}
}
