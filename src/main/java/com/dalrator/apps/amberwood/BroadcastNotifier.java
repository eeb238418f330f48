package com.dalrator.apps.amberwood;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class to notify broadcast messages.
 */
public final class BroadcastNotifier {

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context application's context.
	 * @param message message to be displayed.
	 */
	public static void broadcastMessage(Context context, String message) {
		// Receivers must register for this exact action string and read the text from the
		// "message" extra.
		Intent intent = new Intent("com.dalrator.apps.toubiaobaogongkaiban.DISPLAY_MESSAGE");
		
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}
}
