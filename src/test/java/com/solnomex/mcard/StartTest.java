/*
 * Covers start-up and the activity's helpers. A start empties the files directory when the stored
 * first-run version is missing or different, writes "1", logs in, tells Lua and hands the activity
 * to the engine helper; the other tests check the values for Lua, CopyFile and the native crash
 * screen.
 */
package com.solnomex.mcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnomex.mcard.baidu.AppActivity;
import com.solnomex.mcardlib.R;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
	/**
	 * Built for each test instance, inside the Robolectric application's files directory, which a
	 * first start empties.
	 */
	private final File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
	private final File planted = new File(filesDir, "save.dat");
	private final File versionFile = new File(filesDir, "_first_run_version.ini");

	private void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void firstStartEmptiesFilesLogsInAndStartsEngine() throws Exception {
		// Planted before the first start, so its removal shows that the directory was emptied.
		write(planted, "old");

		AppActivity activity = start();

		assertFalse(planted.exists());
		assertEquals("1", read(versionFile));
		assertEquals(2, lua.size());
		assertEquals("G_FromJavaCall 6|已登录", lua.get(0));
		// After message 6 reports the login, message 4 carries a JSON object with non-empty
		// sessionid and uid strings.
		assertTrue(lua.get(1).matches("G_FromJavaCall 4\\|\\{\"sessionid\":\"[^\"]+\",\"uid\":\"[^\"]+\"\\}"));
		assertSame(activity, Cocos2dxHelper.activity);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("登录成功", lastToast());

		// The version file now holds "1", so the second start must leave this file in place.
		write(planted, "kept");
		start();
		assertTrue(planted.exists());
	}

	@Test
	public void anotherStoredVersionEmptiesFiles() throws Exception {
		write(versionFile, "0");
		write(planted, "old");
		start();
		assertFalse(planted.exists());
		assertEquals("1", read(versionFile));
	}

	@Test
	public void valuesForLua() throws Exception {
		start();
		assertEquals(1, MCardActivity.GetVersionCode());
		assertEquals("", MCardActivity.GetImei());
	}

	@Test
	public void copyFileMovesBytesAndSkipsMissingSource() throws Exception {
		AppActivity activity = start();
		File src = new File(filesDir, "src.bin");
		File dest = new File(filesDir, "dest.bin");
		// 10000 bytes with a nonzero last byte, so a copy that lost its end would not match.
		byte[] bytes = new byte[10000];
		bytes[9999] = 7;
		Files.write(src.toPath(), bytes);

		activity.CopyFile(src, dest);
		assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));
		// CopyFile removes the source after copying, so the second call has no source and must not
		// create a destination.
		assertFalse(src.exists());

		dest.delete();
		activity.CopyFile(src, dest);
		assertFalse(dest.exists());
	}

	@Test
	public void nativeCrashOpensCrashScreen() throws Exception {
		AppActivity activity = start();
		CrashHandler.sharedInstance().onNativeCrashed();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CrashHandlerActivity.class.getName(), intent.getComponent().getClassName());
		// The crash screen is built from the intent that was actually started, so its runpath
		// extra, the files directory, appears in the text.
		CrashHandlerActivity crash = Robolectric.buildActivity(CrashHandlerActivity.class, intent).setup().get();
		String text = ((TextView) crash.findViewById(R.id.txtView)).getText().toString();
		assertTrue(text.contains(filesDir.getAbsolutePath()));
		crash.findViewById(R.id.close).performClick();
		assertTrue(crash.isFinishing());
	}
}
