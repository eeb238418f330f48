/*
 * Receiver in this package that takes all its behaviour from AyGexinSdkMsgReceiver without
 * overriding anything.
 */
package com.dalrator.apps.shunfengche;

import com.dalrator.apps.main.AyGexinSdkMsgReceiver;

public class GexinSdkMsgReceiver extends AyGexinSdkMsgReceiver {
	
	public GexinSdkMsgReceiver() {
		super();
	}
	
}
