package com.solnomex.mcard;

/**
 * Takes the messages that Lua sends through MCardActivity.FromLuaCall.
 */
public interface IMsgHandler {
	public void HandlerMsg(int iMsgId, String strJson);
}
