/*
 * Shows the crash screen: the app's crash message with the run path from the starting intent's
 * "runpath" extra on the next line, plus a close button that finishes the activity.
 */
package com.solnomex.mcard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnomex.mcardlib.R;

/**
 * Shown by CrashHandler.onNativeCrashed: the crash text with the run path, and a close button.
 */
public class CrashHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crashhandler);

		// A missing extra gives null, which the string concatenation below prints as "null".
		String runpath = getIntent().getStringExtra("runpath");
		TextView txtView = findViewById(R.id.txtView);
		txtView.setText(getString(R.string.crashed) + "\n" + runpath);

		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
