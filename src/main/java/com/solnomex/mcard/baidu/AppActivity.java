package com.solnomex.mcard.baidu;

import android.os.Bundle;

import com.solnomex.mcard.CrashHandler;
import com.solnomex.mcard.MCardActivity;
import com.solnomex.mcard.SdkHandler;

/**
 * The launcher: wires the Baidu message handler and the crash handler, then starts MCardActivity.
 */
public class AppActivity extends MCardActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MCardActivity.SetMsgHandler(SdkHandler.sharedInstance());
		SdkHandler.sharedInstance().init(this);
		CrashHandler.sharedInstance().init(this, getFilesDir().getAbsolutePath());
		super.onCreate(savedInstanceState);
	}
}
