package com.solnomex.mcard.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.solnomex.mcard.MCardActivity;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as the host would, under Robolectric, and hands it Lua's messages:
 *   mvn -q test -Dtest=StartApp -Dlua='7|{"serverid":3,"payamount":6};8|https://example.org/'
 * Prints each toast the app shows and each activity it starts; the Lua bridge stand-in prints
 * what Lua receives. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private static int toastsShown = 0;

	/** Builds the launcher activity and lets the start finish: the 2 s wait, then the UI thread's messages. */
	public static AppActivity start() throws Exception {
		int inits = Cocos2dxActivity.initCount;
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		for (int i = 0; i < 200 && Cocos2dxActivity.initCount == inits; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		idle();
		return activity;
	}

	/** Hands "id|message" to the app as Lua would, on the GL thread. */
	public static void fromLua(final String message) throws Exception {
		final int bar = message.indexOf('|');
		Cocos2dxActivity.glEvents.submit(new Runnable() {
			@Override
			public void run() {
				MCardActivity.FromLuaCall(Integer.parseInt(message.substring(0, bar)), message.substring(bar + 1));
			}
		}).get();
		idle();
	}

	/** Runs what the UI thread has queued, then waits until the GL thread has run what it was handed. */
	public static void idle() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Cocos2dxActivity.glEvents.submit(new Runnable() {
			@Override
			public void run() {
			}
		}).get();
	}

	@Test
	public void run() throws Exception {
		AppActivity activity = start();
		printShown(activity);
		for (String message : System.getProperty("lua", "").split(";(?=\\d+\\|)")) {
			if (!message.isEmpty()) {
				System.out.println("Lua -> " + message);
				fromLua(message);
				printShown(activity);
			}
		}
	}

	/** The text of each toast shown so far. */
	public static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			texts.add(ReflectionHelpers.<String>getField(Shadow.extract(toast), "text"));
		}
		return texts;
	}

	private static void printShown(AppActivity activity) {
		List<String> toasts = toasts();
		for (; toastsShown < toasts.size(); toastsShown++) {
			System.out.println("toast: " + toasts.get(toastsShown));
		}
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
			System.out.println("started: " + intent.toUri(0));
		}
	}
}
