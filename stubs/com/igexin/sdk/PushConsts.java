// Stand-in for the Gexin push SDK's PushConsts: the command codes and extra names of the
// broadcasts the push service sends to the app's receiver.
package com.igexin.sdk;

public class PushConsts {
	public static final String CMD_ACTION = "action";
	public static final int GET_MSG_DATA = 10001;
	public static final int GET_CLIENTID = 10002;
}
