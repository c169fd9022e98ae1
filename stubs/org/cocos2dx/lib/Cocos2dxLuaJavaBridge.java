// Stand-in for the Cocos2d-x Lua bridge: there is no Lua here, so each call to a Lua global is
// printed and kept in calls, as "function value". Lua may be entered only on the GL thread; a call
// from any other thread is refused.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	public static final List<String> calls = new ArrayList<String>();

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		if (Thread.currentThread() != Cocos2dxActivity.glThread) {
			throw new IllegalStateException("Lua entered off the GL thread, on " + Thread.currentThread().getName());
		}
		String call = luaFunctionName + " " + value;
		System.out.println(call);
		calls.add(call);
		return 0;
	}
}
