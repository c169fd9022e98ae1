package com.solnomex.mcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solnomex.mcard.baidu.AppActivity;
import com.solnomex.mcard.baidu.StartApp;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartEmptiesFilesLogsInAndStartsEngine() throws Exception {
		Cocos2dxLuaJavaBridge.calls.clear();
		File planted = new File(RuntimeEnvironment.getApplication().getFilesDir(), "save.dat");
		planted.getParentFile().mkdirs();
		Files.write(planted.toPath(), new byte[] { 1 });

		AppActivity activity = StartApp.start();

		assertFalse(planted.exists());
		File versionFile = new File(activity.getFilesDir(), "_first_run_version.ini");
		assertEquals("1", new String(Files.readAllBytes(versionFile.toPath()), "UTF-8"));
		assertEquals(2, Cocos2dxLuaJavaBridge.calls.size());
		assertEquals("G_FromJavaCall 6|已登录", Cocos2dxLuaJavaBridge.calls.get(0));
		assertTrue(Cocos2dxLuaJavaBridge.calls.get(1).matches(
				"G_FromJavaCall 4\\|\\{\"sessionid\":\"[^\"]+\",\"uid\":\"[^\"]+\"\\}"));
		assertSame(activity, Cocos2dxHelper.activity);

		Files.write(planted.toPath(), new byte[] { 1 });
		StartApp.start();
		assertTrue(planted.exists());
	}
}
