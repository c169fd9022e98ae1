/*
 * Keeps one shared activity and run path, so that onNativeCrashed can open CrashHandlerActivity
 * with the run path in the "runpath" extra. init must run before onNativeCrashed, because
 * onNativeCrashed starts the new screen from the stored activity.
 */
package com.solnomex.mcard;

import android.app.Activity;
import android.content.Intent;

public class CrashHandler {
	private Activity activity = null;
	private static CrashHandler instance = new CrashHandler();
	private String runpath;
	
	public static CrashHandler sharedInstance() {
		return instance;
	}
	
	public void init(Activity in_act, String strRunpath) {
		activity = in_act;
		runpath = strRunpath;
	}
	
	public void onNativeCrashed() {
		System.out.println("===CrashHandler_onNativeCrashed===");
		Intent intent = new Intent(activity, CrashHandlerActivity.class);
		intent.putExtra("runpath", runpath);
		activity.startActivity(intent);
	}
	
	public static native void InitCrashReport();
}
