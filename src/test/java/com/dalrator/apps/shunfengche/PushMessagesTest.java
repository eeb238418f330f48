/*
 * Robolectric tests for push handling. The gcm helper broadcasts an intent, checks that
 * GCMIntentService was started and then runs that service by hand. Gexin intents are only
 * broadcast. Each test checks the in-app display broadcast, the sound through shadow media
 * players, the posted notifications and their titles, the notification log and the ids the local
 * AppServer received. setUp points ServerConfig at a fresh AppServer and registers the sound's
 * media info before any player is created.
 */
package com.dalrator.apps.shunfengche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.dalrator.apps.main.ServerConfig;
import com.dalrator.apps.toubiaobaogongkaiban.R;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.NotificationLogger;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/** Push intents reach GCMIntentService through the manifest's GCM receiver, and Gexin broadcasts reach GexinSdkMsgReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
	/**
	 * Action of the in-app broadcast that carries the text to display; lastDisplayed searches for
	 * it.
	 */
	static final String DISPLAY = "com.dalrator.apps.toubiaobaogongkaiban.DISPLAY_MESSAGE";
	Application app;
	NotificationManager notifications;
	/**
	 * Every shadow player created during a test, in creation order, filled by the create listener
	 * from setUp.
	 */
	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ServerConfig.baseUrl = AppServer.start();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Registers the receive sound with a 100 ms duration, so idling one second in gcm lets
		// playback finish; the test later asserts position 100 and state END.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.android_receive_configm2),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		// Collects each player's shadow as it is created, so tests can count plays and inspect
		// source, position and state.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** Broadcasts a GCM intent; the manifest's GCMBroadcastReceiver starts GCMIntentService with it, which handles it. */
	private void gcm(Intent intent) {
		intent.addCategory(app.getPackageName());
		app.sendBroadcast(intent);
		// Runs the queued broadcast so the receiver has started the service before it is read
		// back.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// The service is built and onHandleIntent is called directly on this thread, so its work
		// is done when the call returns.
		Robolectric.buildService(GCMIntentService.class, started).create().get().onHandleIntent(started);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the sound ends; the next notification is posted later
	}

	private Intent registration(String extra, String value) {
		return new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra(extra, value);
	}

	private Intent message(String text) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", text);
	}

	/**
	 * Scans broadcasts newest first and returns the message extra of the last display broadcast,
	 * or null when none was sent.
	 */
	private String lastDisplayed() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--)
			if (DISPLAY.equals(sent.get(i).getAction()))
				return sent.get(i).getStringExtra("message");
		return null;
	}

	/**
	 * Collects the regId field of each JSON body the server got under kind, such as push or
	 * unpush. Gives an empty list when nothing came.
	 */
	private List<String> serverIds(String kind) {
		List<String> ids = new ArrayList<String>();
		List<JSONObject> posted = AppServer.received.get(kind);
		if (posted != null)
			for (JSONObject json : posted)
				ids.add(json.optString("regId"));
		return ids;
	}

	/** The title of the latest posted notification (getAllNotifications is in hash order, not posting order). */
	private String lastTitle() {
		StatusBarNotification last = null;
		for (StatusBarNotification posted : notifications.getActiveNotifications())
			if (last == null || posted.getPostTime() > last.getPostTime())
				last = posted;
		return last.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	@Test
	public void registrationMessageAndUnregistration() {
		// Registration comes first: it stores the id on the device and sends it to the server
		// under push, which the unregistration step relies on.
		gcm(registration("registration_id", "gcm-reg-1"));
		assertEquals(app.getString(R.string.gcm_registered), lastDisplayed());
		assertTrue(serverIds("push").contains("gcm-reg-1"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals("gcm-reg-1", GCMRegistrar.getRegistrationId(app));

		// a message: broadcast, sound, one notification titled by the app name (no push_title stored)
		gcm(message("新订单"));
		assertEquals("新订单", lastDisplayed());
		assertEquals(1, players.size());
		// the sound played to its end and the player was released
		assertEquals(R.raw.android_receive_configm2, players.get(0).getSourceResId());
		assertEquals(100, players.get(0).getCurrentPositionRaw());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(1, shadowOf(notifications).size());
		assertEquals(app.getString(R.string.toubiaobao_app_name), lastTitle());
		// Each log entry is an array whose index 1 holds the title and index 2 the text.
		String[] logged = NotificationLogger.entries.get(NotificationLogger.entries.size() - 1);
		assertEquals("新订单", logged[2]);
		assertEquals(app.getString(R.string.toubiaobao_app_name), logged[1]);

		// the stored push_title setting titles it
		DataManager.settings().put("push_title_Name", "投标宝消息", "push_title_Domain");
		gcm(message("第二条"));
		// The count is cumulative: the first notification stays active beside the second.
		assertEquals(2, shadowOf(notifications).size());
		assertEquals("投标宝消息", lastTitle());

		// the special message plays the sound but posts nothing
		int logCount = NotificationLogger.entries.size();
		gcm(message("Do you aycopy?"));
		assertEquals("Do you aycopy?", lastDisplayed());
		// Three players means one per message including this one, so the sound still plays.
		assertEquals(3, players.size());
		assertEquals(2, shadowOf(notifications).size());
		// The log size is unchanged, so nothing was logged for this message either.
		assertEquals(logCount, NotificationLogger.entries.size());

		// unregistration asks the server to drop the id it holds
		gcm(registration("unregistered", "com.dalrator.apps.toubiaobaogongkaiban"));
		assertEquals(app.getString(R.string.gcm_unregistered), lastDisplayed());
		// The server gets the id held since registration, not the package name carried in the
		// unregistered extra.
		assertTrue(serverIds("unpush").contains("gcm-reg-1"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		// The stored id is cleared to an empty string rather than null.
		assertEquals("", GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void unregistrationNotOnServerAsksNothing() {
		gcm(registration("registration_id", "gcm-reg-2"));
		// Marking the id as not on the server makes unregistration skip the server call, so the
		// unpush count captured next stays the same.
		GCMRegistrar.setRegisteredOnServer(app, false);
		int asked = serverIds("unpush").size();
		gcm(registration("unregistered", "com.dalrator.apps.toubiaobaogongkaiban"));
		assertEquals(app.getString(R.string.gcm_unregistered), lastDisplayed());
		assertEquals(asked, serverIds("unpush").size());
	}

	@Test
	public void deletedMessagesAndErrors() {
		// A deleted-messages notice reports the count from total_deleted, here 3, both on screen
		// and as the text of the latest log entry.
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		assertEquals(app.getString(R.string.gcm_deleted, 3), lastDisplayed());
		assertEquals(app.getString(R.string.gcm_deleted, 3), NotificationLogger.entries.get(NotificationLogger.entries.size() - 1)[2]);

		// Errors are displayed with their code; ACCOUNT_MISSING uses the plain error string.
		gcm(registration("error", "ACCOUNT_MISSING"));
		assertEquals(app.getString(R.string.gcm_error, "ACCOUNT_MISSING"), lastDisplayed());

		// a recoverable error is shown
		gcm(registration("error", "SERVICE_NOT_AVAILABLE"));
		// SERVICE_NOT_AVAILABLE takes the recoverable-error string instead of the plain one.
		assertEquals(app.getString(R.string.gcm_recoverable_error, "SERVICE_NOT_AVAILABLE"), lastDisplayed());
	}

	@Test
	public void gexinMessageAndClientId() throws Exception {
		// Action 10001 carries the message as UTF-8 bytes in payload; the display assertion shows
		// they come back as the same text.
		Intent gexin = new Intent("com.igexin.sdk.action.YOUR_APP_ID").putExtra("action", 10001).putExtra("payload", "个推消息".getBytes("UTF-8"));
		app.sendBroadcast(gexin);
		// The Gexin path has no service step here, so idling the main looper is enough before
		// checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("个推消息", lastDisplayed());
		assertEquals(1, shadowOf(notifications).size());
		assertEquals(1, players.size());

		// Action 10002 hands over a client id, which is shown as registered and sent to the
		// server.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_APP_ID").putExtra("action", 10002).putExtra("clientid", "gexin-cid-1"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.gcm_registered), lastDisplayed());
		// Polls up to 100 times 50 ms, five seconds, for the id to reach the server, since idling
		// the looper does not wait for the upload.
		for (int i = 0; i < 100 && !serverIds("push").contains("gexin-cid-1"); i++)
			Thread.sleep(50);
		assertTrue(serverIds("push").contains("gexin-cid-1"));
	}
}
