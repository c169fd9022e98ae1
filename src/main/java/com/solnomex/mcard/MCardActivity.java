/*
 * Hosts the Cocos2d-x game and delays its start until the startup checks finish. onCreate records
 * the version code and device id, then starts a background thread. That thread wipes the app's
 * files directory when the stored version differs from the installed one, writes the new version,
 * waits two seconds and posts message 0. The handler for that message runs on the main thread: it
 * sends MSG_SDK_INIT to the message handler and then runs the Cocos2dx init. Static fields hold
 * the message handler, platform, channel and device data for the Lua bridge and the SDK code.
 */
package com.solnomex.mcard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.solnomex.mcardlib.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class MCardActivity extends Cocos2dxActivity {  
	/**
	 * Set by SetMsgHandler and used by both the startup handler and FromLuaCall, so it must be set
	 * before onCreate's delayed message arrives.
	 */
	private static IMsgHandler msgHandler = null;
	private static int m_iVersionCode = 0;
	private static String m_strImei = "";
	static String m_strPlatform;
	static String m_strChannel;
	private Handler actHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置屏幕常亮
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		setContentView(R.layout.main);

		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			m_iVersionCode = info.versionCode;
			
			TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			// getDeviceId may return null; GetImei turns that into an empty string.
			m_strImei = telephonyManager.getDeviceId();  
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		try {
			// The Handler is created on the main thread in onCreate, so handleMessage runs there
			// and the worker thread can hand control back through it.
			actHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						msgHandler.HandlerMsg(BaseSdk.MSG_SDK_INIT, "");
						// Cocos2dx init runs only after the SDK init message, so the engine starts
						// after the first-run cleanup and the delay.
						MCardActivity.super.init();  
						Cocos2dxHelper.init(MCardActivity.this);
					}
				}
			};
		    // Runs the first-run check and the wait off the main thread.
		    new Thread(runnable).start(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void SetPlatformChannel(String platform, String channel) {
		m_strPlatform = platform;
		m_strChannel = channel;
	}
	
	public static String GetPlatform() {
		return m_strPlatform;
	}
	
	public static String GetChannel() {
		return m_strChannel;
	}
	
	public static int GetVersionCode() {
		return m_iVersionCode;
	}
	
	public static String GetImei() {
		return m_strImei != null ? m_strImei : "";
	}
	
	public static void SetMsgHandler(IMsgHandler handler) {
		msgHandler = handler;
	}
	
	public static void FromLuaCall(final int iMsgId, final String strJson) {
		// SetMsgHandler must have been called before any call from Lua. Lua calls on the GL thread,
		// and the SDK and toasts run on the UI thread.
		BaseSdk.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				msgHandler.HandlerMsg(iMsgId, strJson);
			}
		});
	}

    private String m_versionFileName = "_first_run_version.ini";
	/**
	 * Returns false only when the stored file parses to the installed version code; a missing
	 * file, unreadable content or any other error counts as a first run. Example: stored "12" with
	 * installed 12 gives false, and stored "11" gives true.
	 */
	public boolean CheckFirstRun() {
		try {
			boolean bFirstRun = true;
			FileInputStream fin = openFileInput(m_versionFileName);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			fin.close();
			int local_versionCode = Integer.parseInt(EncodingUtils.getString(buffer, "UTF-8"));

			int cur_versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
			if (local_versionCode == cur_versionCode) {
				bFirstRun = false;
			}
			return bFirstRun;
		} catch (FileNotFoundException e) {
			return true;
		} catch (Exception e) {
			return true;
		}
		
	}
	
	/**
	 * Stores the installed version code as decimal text, e.g. 12 becomes "12", in the private file
	 * that CheckFirstRun reads; returns false on any error.
	 */
	public boolean WriteVersionFile() {
		try {
			String writestr = Integer.toString(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
			FileOutputStream fout = openFileOutput(m_versionFileName, Context.MODE_PRIVATE);
			byte [] bytes = writestr.getBytes();  
			fout.write(bytes);
			fout.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	// 递归删除
	public void RecursionDeleteFile(File file) {
        // Files are deleted directly, while directories lose their children first because
        // File.delete fails on a non-empty directory.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
        	File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

	// 拷贝文件
	public void CopyFile(File srcFile, File destFile) {
		if (!srcFile.exists())
			return;
		FileInputStream input = null;
		FileOutputStream output = null;
		try {
			input = new FileInputStream(srcFile);
			output = new FileOutputStream(destFile);
			int n;
			byte[] buffer = new byte[4096];
			while (-1 != (n = input.read(buffer))) {
				output.write(buffer, 0, n);
			}
			srcFile.delete();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (input != null)
					input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	Runnable runnable = new Runnable() {
	 	@Override
	 	public void run() {
	 		try {
				if (CheckFirstRun()) {
					// Deletes everything under the app's files directory, including the directory
					// itself; the version file is written afterwards so the next launch finds a
					// matching version and skips the wipe.
					File f = new File(getFilesDir().getAbsolutePath());
					RecursionDeleteFile(f);
					// 保存版本号
					WriteVersionFile();				
				}
				// A fixed two-second wait before control returns to the main thread.
				Thread.sleep(2000);
				Message msg = new Message();
				// 0 is the only value that handleMessage acts on.
				msg.what = 0;   
				MCardActivity.this.actHandler.sendMessage(msg);
	        } catch (Exception e) {   
	            e.printStackTrace();
	        }
	   }
	}; 
	
}
