/*
 * Tests FollowingHelper's loading and saving of followed item ids, and the engine's registration
 * upload. They run against a local AppServer with a granted phone-state permission, a shadow
 * device id and a paused AsyncTask executor. Because tasks are paused, each background task runs
 * only when the test calls runAll, which makes the task counts exact. The SpotliveEngine built in
 * setUp is not initialised, and the tests use its static DAOs, instance and fields directly.
 */
package com.dalrator.sdk.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dalrator.apps.main.ServerConfig;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ormdb.entities.CoreData.Following;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;

// Following and registration
@RunWith(RobolectricTestRunner.class)
public class AccountHelpersTest {
	Activity activity;
	/**
	 * Holds AsyncTask work until runAll; setUp installs it through overrideExecutor.
	 */
	PausedExecutorService tasks = new PausedExecutorService();

	@Before
	public void setUp() {
		ServerConfig.baseUrl = AppServer.start();
		AppConfig.init();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-9");
		new SpotliveEngine(activity);
	}

	/**
	 * Item ids of the stored Following rows, in loadAll order.
	 */
	List<Long> storedIds() {
		List<Long> ids = new ArrayList<Long>();
		for (Object f : SpotliveEngine.followingDao.loadAll())
			ids.add(((Following) f).getItemId());
		return ids;
	}

	@Test
	public void followingFromServerAndSaveReplacesOnUpdate() {
		final List got = new ArrayList();
		FollowingHelper.loadFollowing(activity, ids -> got.addAll(ids));
		// Exactly one task, the server fetch, was queued, and idling then delivers its result to
		// the callback.
		assertEquals(1, tasks.runAll());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(11L, 21L), got);

		// With replace false, saves append: 11 and 21, then 5. With true, the table is cleared
		// first, leaving 7. An empty list with true leaves 7 in place.
		FollowingHelper.saveFollowing(got, false);
		FollowingHelper.saveFollowing(Arrays.asList(5L), false);
		assertEquals(Arrays.asList(11L, 21L, 5L), storedIds());
		FollowingHelper.saveFollowing(Arrays.asList(7L), true);
		assertEquals(Arrays.asList(7L), storedIds());
		FollowingHelper.saveFollowing(new ArrayList(), true);
		assertEquals(Arrays.asList(7L), storedIds());
	}

	void accounts(Account... accounts) {
		for (Account a : accounts)
			shadowOf(AccountManager.get(activity)).addAccount(a);
	}

	/**
	 * Finds the registration body whose data.registrationId equals id by scanning a copy of the
	 * server's list; returns null if none matches.
	 */
	JSONObject registration(String id) throws Exception {
		for (Object o : new ArrayList<Object>(AppServer.received.getOrDefault("registration", new ArrayList<JSONObject>()))) {
			JSONObject data = ((JSONObject) o).getJSONObject("data");
			if (data.getString("registrationId").equals(id))
				return (JSONObject) o;
		}
		return null;
	}

	@Test
	public void registrationReachesServerOnlyWithAnId() throws Exception {
		// With only an account of another type and an empty registration id, initHandler sets the
		// email to the unbound default text.
		accounts(new Account("bob", "com.example.chat"));
		SpotliveEngine.registrationId = "";
		SpotliveEngine.instance.initHandler();
		assertEquals("用户未绑定邮箱", SpotliveEngine.userInfo.getConfig().getString("email"));
		// Of the two added accounts, the com.google one supplies the email that is sent.
		accounts(new Account("ann@example.com", "com.google"), new Account("cy@example.com", "com.android.email"));
		SpotliveEngine.registrationId = "reg-1";
		SpotliveEngine.instance.initHandler();
		// Polls up to 10 seconds for the upload, which arrives without runAll being called.
		long end = System.currentTimeMillis() + 10000;
		while (registration("reg-1") == null && System.currentTimeMillis() < end)
			Thread.sleep(50);

		JSONObject sent = registration("reg-1");
		// The upload is kind 2, carrying the email and the shadow device id in appConfig and the
		// engine's uniKey as zappKey.
		assertEquals(2, sent.getInt("kind"));
		JSONObject data = sent.getJSONObject("data");
		assertEquals("ann@example.com", data.getJSONObject("appConfig").getString("email"));
		assertEquals("imei-9", data.getJSONObject("appConfig").getString("deviceId"));
		assertEquals(SpotliveEngine.uniKey, data.getString("zappKey"));
		// No body was sent for the empty id, so registration needs an id to reach the server.
		assertNull(registration(""));
	}
}
