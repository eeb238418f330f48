/*
 * Handles Google Cloud Messaging callbacks and passes each one on to the UI as a broadcast through
 * BroadcastNotifier. Registration and unregistration are also reported to the app's server through
 * PushRegistrar. Every callback except onDeletedMessages makes sure ResourceHelper has loaded the
 * R class before it looks up strings by name. It does this either by checking the status first or
 * by retrying after a failed lookup. Incoming and deleted-message callbacks also post a status-bar
 * notification through generateNotification. That method plays a sound, skips one fixed message,
 * and takes its title from getPushTitle.
 */
package com.dalrator.apps.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalrator.apps.amberwood.BroadcastNotifier;
import com.dalrator.apps.amberwood.PushRegistrar;
import com.dalrator.sdk.engine.NotificationLogger;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.ormdb.entities.CoreData.VarSetting;
import com.dalrator.sdk.system.SoundPlayer;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

/**
 * IntentService responsible for handling GCM messages.
 */
public class AyGCMIntentService extends GCMBaseIntentService {

	/**
	 * Hands the GCM sender ID to GCMBaseIntentService through its sender-ID constructor.
	 */
	public AyGCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Each callback loads the R class when ResourceHelper reports status 0, because the
		// resId lookups below depend on it.
		if(ResourceHelper.getStatus()==0)
			ResourceHelper.load("com.dalrator.apps.toubiaobaogongkaiban.R");
		
		// 发送广播，将注册ID告诉自己的服务器
		Log.i("GCMIntentService", "Device registered: regId = " + registrationId);
		Log.i("GCMIntentService", "Device registered: regId = " + registrationId.length());
		BroadcastNotifier.broadcastMessage(context, getString(ResourceHelper.resId("R.string.gcm_registered")));
		// The UI broadcast above goes out first, so it is sent even if this server call fails or
		// throws.
		PushRegistrar.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		if(ResourceHelper.getStatus()==0)
			ResourceHelper.load("com.dalrator.apps.toubiaobaogongkaiban.R");
		
		Log.i("GCMIntentService", "Device unregistered");
		BroadcastNotifier.broadcastMessage(context, getString(ResourceHelper.resId("R.string.gcm_unregistered")));
		// The server is asked to drop the ID only when GCMRegistrar records it as registered
		// there. Otherwise the callback only logs.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			PushRegistrar.unregister(context, registrationId);
		} else {
			Log.i("GCMIntentService", "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i("GCMIntentService", "Received message");
		
		if(ResourceHelper.getStatus()==0)
			ResourceHelper.load("com.dalrator.apps.toubiaobaogongkaiban.R");
		
		// Starts empty so that the broadcast and notification still run when the action is not
		// RECEIVE or reading the intent throws. For example, a null action makes equals throw, the
		// catch prints it, and an empty message is shown.
		String message = "";
		try {
			String action = intent.getAction();
			Logger.log("GCMIntentService", action);
			if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
				// getStringExtra returns null when the payload has no "message" key. That null
				// then reaches the broadcast and generateNotification, whose filter checks for
				// null.
				message = intent.getStringExtra("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		BroadcastNotifier.broadcastMessage(context, message);
		generateNotification(context, message);
	
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i("GCMIntentService", "Received deleted messages notification");
		// The count of deleted messages fills the format argument of the gcm_deleted string.
		String message = getString(ResourceHelper.resId("R.string.gcm_deleted"), total);
		BroadcastNotifier.broadcastMessage(context, message);
		generateNotification(context, message);

	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i("GCMIntentService", "Received error: " + errorId);
		
		if(ResourceHelper.getStatus()==0)
			ResourceHelper.load("com.dalrator.apps.toubiaobaogongkaiban.R");
		BroadcastNotifier.broadcastMessage(context, getString(ResourceHelper.resId("R.string.gcm_error"),
				errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i("GCMIntentService", "Received recoverable error: " + errorId);

		// This handler does not check the status first: it tries the lookup, loads the R class on
		// an exception, and looks up again. A second failure leaves the callback as an exception.
		int recoverableErrorStringId = 0;
		try {
			recoverableErrorStringId = ResourceHelper.resId("R.string.gcm_recoverable_error");
		} catch (Exception e) {
			e.printStackTrace();
			ResourceHelper.load("com.dalrator.apps.toubiaobaogongkaiban.R");
			recoverableErrorStringId = ResourceHelper.resId("R.string.gcm_recoverable_error");
		}
		BroadcastNotifier.broadcastMessage(context, getString(
				recoverableErrorStringId, errorId));

		// Returns the base class's answer to whether GCM should retry.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	static void generateNotification(Context context, String message) {
		Log.i("GCMIntentService", "generateNotification"); 
		// Uses the same try, load and retry pattern as onRecoverableError. The sound plays before
		// the filter below, so the filtered message still makes a sound but gets no notification.
		int soundResId = -1;
		try {
			soundResId = ResourceHelper.resId("R.raw.android_receive_configm2");
		} catch (Exception e) {
			e.printStackTrace();
			ResourceHelper.load("com.dalrator.apps.toubiaobaogongkaiban.R");
			soundResId = ResourceHelper.resId("R.raw.android_receive_configm2");
		}
		SoundPlayer.play(context, soundResId);
		
		// 屏蔽掉特殊的推送
		if (message != null && message.equals("Do you aycopy?"))
			return;
		
		int iconId = ResourceHelper.resId("R.drawable.toubiaobao_app_logo");
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(iconId, message, when);
		String title = getPushTitle(context);
		NotificationLogger.record("R.drawable.toubiaobao_app_logo", title,
				message);
		
		// CLEAR_TOP with SINGLE_TOP brings an existing root tab activity forward instead of
		// stacking a new copy.
		Intent notificationIntent = new Intent(context, SpotliveTabBarRootActivity.class);

		// set intent so it does not start a new activity
		notificationIntent.setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 and no flags yield the same PendingIntent for every notification. This
		// works because the intent carries no extras that would need updating.
		PendingIntent intent =
				PendingIntent.getActivity(context, 0, notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		// Auto-cancel removes the notification once the user taps it; the default lights are added
		// on top of that.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
    	notification.defaults |= Notification.DEFAULT_LIGHTS;

		// The ID is the current time cast to int, so notifications usually appear as separate
		// entries. Two posted in the same millisecond share an ID, and the later one replaces the
		// earlier.
		notificationManager.notify((int) System.currentTimeMillis(), notification);
	}

	/**
	 * 获取通知栏title
	 */
	private static String getPushTitle(Context context) {
		// Uses the stored push_title setting when it exists. If the setting is absent or the
		// lookup throws, the app-name string is used instead.
		String title;
		try {
			VarSetting titleValue = DataManager.getInstance()
					.varSettingForName_domain("push_title_Name", "push_title_Domain");
			if (titleValue == null)
				title = context.getString(ResourceHelper
						.resId("R.string.toubiaobao_app_name")); // 通知栏title
			else
				title = titleValue.getValue(); // 通知栏title
		} catch (Exception e) {
			e.printStackTrace();
			title = context.getString(ResourceHelper
					.resId("R.string.toubiaobao_app_name")); // 通知栏title
		}
		return title;
	}
	
}
