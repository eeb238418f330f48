// Stand-in for the GCM client library's GCMBaseIntentService: an IntentService that takes each C2DM
// intent (registration, unregistration, message, deleted messages, errors, retry) and hands it to
// the callbacks its subclass overrides.
package com.google.android.gcm;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public abstract class GCMBaseIntentService extends IntentService {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String ACTION_RETRY = "com.google.android.gcm.intent.RETRY";

	// Wait before the next registration retry; doubled after each retry, reset by a registration.
	private static long backoff = 3000;

	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + android.text.TextUtils.join(",", senderIds));
		this.senderIds = senderIds;
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onDeletedMessages(Context context, int total);

	protected abstract void onError(Context context, String errorId);

	/** Returning true schedules another registration attempt after a growing wait. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (ACTION_REGISTRATION.equals(action)) {
			handleRegistration(context, intent);
		} else if (ACTION_RECEIVE.equals(action)) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				String total = intent.getStringExtra("total_deleted");
				if (total != null) {
					try {
						onDeletedMessages(context, Integer.parseInt(total));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			} else {
				onMessage(context, intent);
			}
		} else if (ACTION_RETRY.equals(action)) {
			GCMRegistrar.register(context, senderIds);
		}
	}

	private void handleRegistration(Context context, Intent intent) {
		String registrationId = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		if (registrationId != null) {
			backoff = 3000;
			GCMRegistrar.setRegistrationId(context, registrationId);
			onRegistered(context, registrationId);
		} else if (intent.getStringExtra("unregistered") != null) {
			onUnregistered(context, GCMRegistrar.clearRegistrationId(context));
		} else if ("SERVICE_NOT_AVAILABLE".equals(error)) {
			if (onRecoverableError(context, error)) {
				Intent retry = new Intent(ACTION_RETRY);
				retry.setPackage(context.getPackageName());
				PendingIntent pending = PendingIntent.getBroadcast(context, 0, retry, 0);
				AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + backoff, pending);
				backoff *= 2;
			}
		} else if (error != null) {
			onError(context, error);
		}
	}
}
