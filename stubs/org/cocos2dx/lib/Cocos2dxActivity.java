// Stand-in for the Cocos2d-x engine's activity: a plain Activity whose init() only records that
// the engine would start here, and one GL thread, the only thread that may enter Lua, which runs
// the events queued by runOnGLThread in order. No engine, no Lua.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxActivity extends Activity {
	public static int initCount = 0;
	public static Thread glThread = null;
	public static final ExecutorService glEvents = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			glThread = new Thread(runnable, "GLThread");
			glThread.setDaemon(true);
			return glThread;
		}
	});

	public void init() {
		initCount++;
		System.out.println("Cocos2dxActivity.init");
	}

	public void runOnGLThread(Runnable runnable) {
		glEvents.execute(runnable);
	}
}
