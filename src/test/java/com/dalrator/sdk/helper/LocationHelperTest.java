/*
 * Robolectric tests of SpotliveEngine's location tracking, driven through the shadowed
 * LocationManager. setUp starts the app server and sends AsyncTask work to a paused executor. It
 * then builds an activity and a new engine. fix makes GPS fixes whose times move forward by 400 s
 * each. move delivers one fix, runs the main looper and the queued tasks, and gives how many
 * nearby searches that fix started. The tests cover attach with and without an enabled provider,
 * the update interval, and the 50 m distance that a new nearby search needs.
 */
package com.dalrator.sdk.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.dalrator.apps.main.ServerConfig;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.SpotliveEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import appserver.AppServer;

// Location tracking from SpotliveEngine.attach
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
	static final String GPS = LocationManager.GPS_PROVIDER;
	/**
	 * A latitude step of n * METRE moves a fix about n metres north while its longitude stays the
	 * same. For example, 60 * METRE is about 0.000539 degrees.
	 */
	static final double METRE = 1 / 111319.49; // degrees of latitude

	Activity activity;
	ShadowLocationManager locations;
	/**
	 * Holds the AsyncTasks the engine starts until runAll, so move can count the searches that one
	 * fix started.
	 */
	PausedExecutorService tasks = new PausedExecutorService();
	/**
	 * Shared clock in milliseconds. fix adds 400000 before each use, so the first fix is at
	 * 1400000 and each later fix is 400 s after the one before.
	 */
	long time = 1000000;

	@Before
	public void setUp() {
		ServerConfig.baseUrl = AppServer.start();
		AppConfig.init();
		// From here on, AsyncTasks queue in tasks instead of running at once.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
		// A new engine for each test, reached afterwards through SpotliveEngine.instance.
		new SpotliveEngine(activity);
		// Starts every test without a map. The search test sets the map itself.
		MapHolder.mapView = null;
	}

	Location fix(double lat, double lng) {
		Location location = new Location(GPS);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(time += 400000);
		// Keeps the elapsed-realtime stamp in step with the wall time. For example, 1400000 ms
		// gives 1.4e12 ns.
		location.setElapsedRealtimeNanos(time * 1000000);
		return location;
	}

	/** Delivers a fix and gives the number of nearby searches it started (run to the end). */
	int move(double lat, double lng) {
		locations.simulateLocation(fix(lat, lng));
		// The first idle hands the fix to the registered listener. runAll then runs the searches
		// it queued, and the second idle delivers the results the tasks posted back to the main
		// looper.
		shadowOf(Looper.getMainLooper()).idle();
		int started = tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	long interval() {
		List<?> requests = locations.getLegacyLocationRequests(GPS);
		// Each new request is appended, so the last entry holds the interval now in force. After
		// setRefreshInterval(10000) it reads 10000.
		return ((ShadowLocationManager.RoboLocationRequest) requests.get(requests.size() - 1)).getIntervalMillis();
	}

	@Test
	public void attachTakesLastFixAndTracksEvery300Seconds() {
		locations.setProviderEnabled(GPS, true);
		locations.setLastKnownLocation(GPS, fix(39.9042, 116.4074));
		SpotliveEngine.instance.attach(activity);
		assertEquals("39.9042", SpotliveEngine.instance.getCoordinates().getLatitude());
		assertEquals("116.4074", SpotliveEngine.instance.getCoordinates().getLongitude());
		// 300000 ms is the 300 s default interval that attach requests.
		assertEquals(300000, interval());

		SpotliveEngine.instance.setRefreshInterval(10000);
		assertEquals(10000, interval());

		SpotliveEngine.instance.stopLocating();
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void noProviderShowsSettingsDialog() {
		locations.setProviderEnabled(GPS, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		SpotliveEngine.instance.attach(activity);
		// With both providers off, attach shows a dialog and registers no listener.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
		// The negative button is the one that opens the system location settings.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		SpotliveEngine.instance.attach(activity);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button only closes the dialog and starts nothing.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// the driver map's 10 s interval with no provider found: nothing to request
		SpotliveEngine.instance.setRefreshInterval(10000);
		assertTrue(locations.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void fixesUpdateCoordinatesAndSearchNearbyAfter50Metres() {
		locations.setProviderEnabled(GPS, true);
		SpotliveEngine.instance.attach(activity);
		double lat = 40.0266, lng = 116.4114;
		MapView map = new MapView(activity, null);
		MapHolder.mapView = map;
		// With a map held, the first fix always starts a search.
		assertEquals(1, move(lat, lng)); // first fix
		assertEquals(String.valueOf(lat), SpotliveEngine.instance.getCoordinates().getLatitude());
		// the two places within the server's radius, nearest first
		assertEquals(2, map.getMap().getOverlays().size());
		assertEquals("朝阳轮胎安装店", ((MarkerOptions) map.getMap().getOverlays().get(0)).getTitle());

		map.getMap().clear();
		// Worked distances: a fix 40 m from the first search starts none. The fix at +60 m starts
		// one, and later distances are measured from there. The fix at +100 m is 40 m away, so it
		// starts none. The fix at +200 m is far enough, but with no map it starts none.
		assertEquals(0, move(lat + 40 * METRE, lng));
		assertEquals(1, move(lat + 60 * METRE, lng));
		assertEquals(2, map.getMap().getOverlays().size());
		// 40 m from the last search: nothing; with no map shown: nothing
		assertEquals(0, move(lat + 100 * METRE, lng));
		MapHolder.mapView = null;
		assertEquals(0, move(lat + 200 * METRE, lng));
		// The coordinates still follow every fix, whether or not a search ran.
		assertEquals(String.valueOf(lat + 200 * METRE), SpotliveEngine.instance.getCoordinates().getLatitude());
	}
}
