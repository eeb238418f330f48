package com.dalrator.apps.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalrator.apps.amberwood.BroadcastNotifier;
import com.dalrator.apps.amberwood.PushRegistrar;
import com.dalrator.sdk.engine.ResourceHelper;
import com.igexin.sdk.PushConsts;

/**
 * Receives the Gexin push service's broadcasts: a message is shown the way AyGCMIntentService
 * shows one, and the client id is registered with the app server.
 */
public class AyGexinSdkMsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null)
			return;
		if (ResourceHelper.getStatus() == 0)
			ResourceHelper.load("com.dalrator.apps.toubiaobaogongkaiban.R");

		switch (bundle.getInt(PushConsts.CMD_ACTION)) {
		case PushConsts.GET_MSG_DATA:
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				String message = new String(payload, java.nio.charset.Charset.forName("UTF-8"));
				BroadcastNotifier.broadcastMessage(context, message);
				AyGCMIntentService.generateNotification(context, message);
			}
			break;
		case PushConsts.GET_CLIENTID:
			final String clientId = bundle.getString("clientid");
			Log.i("GexinSdkMsgReceiver", "clientid: " + clientId);
			BroadcastNotifier.broadcastMessage(context, context.getString(ResourceHelper.resId("R.string.gcm_registered")));
			// The server call leaves the main thread; the broadcast stays open until it ends.
			final PendingResult result = goAsync();
			new Thread() {
				public void run() {
					PushRegistrar.register(context, clientId);
					result.finish();
				}
			}.start();
			break;
		}
	}
}
