/*
 * Robolectric tests of SpotliveEngine's static state and its start-up work against a local
 * AppServer. startEngine builds and initialises an engine on a fresh activity. finishLoaders then
 * waits after each test for the serial AsyncTask executor to drain and idles the main looper, so
 * no start-up work leaks into the next test. waitFor polls a condition while idling the looper,
 * and received counts what the server got. The tests cover message recency, stored-message replay,
 * stored identity, push registration, acquire and release, load dispatch, image caching, shutdown
 * and finishing recorded activities.
 */
package com.dalrator.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.os.AsyncTask;
import android.os.Looper;

import com.dalrator.apps.main.ServerConfig;
import com.dalrator.myapp.CrashApplication;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.UserMessage;
import com.dalrator.sdk.ui.module.callback.ModuleCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SpotliveEngineTest {
	Activity activity;

	@Before
	public void setUp() {
		ServerConfig.baseUrl = AppServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The start-up loaders (AsyncTasks) a test's engine started end within that test. */
	@After
	public void finishLoaders() throws Exception {
		// A countdown queued on the serial executor runs only after every task queued before it
		// has finished.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// Fails the test if the loaders take more than 20 seconds.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		// their results (the layout is stored on the main thread) are handled in this test too
		shadowOf(Looper.getMainLooper()).idle();
	}

	SpotliveEngine startEngine() {
		SpotliveEngine engine = new SpotliveEngine(activity);
		engine.init(activity);
		return engine;
	}

	/**
	 * Checks the condition, idles the main looper and sleeps 20 ms between tries so background
	 * threads progress, and fails after 10 seconds.
	 */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Counts the bodies received under kind whose string form contains text; a kind with no bodies
	 * gives 0.
	 */
	static int received(String kind, String text) {
		int n = 0;
		synchronized (AppServer.class) {
			List list = AppServer.received.get(kind);
			for (int i = 0; list != null && i < list.size(); i++)
				n += list.get(i).toString().contains(text) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void messageRecency() {
		// A fresh mark counts as recent; an entry 61 seconds old does not, and checking it removes
		// it from timestamps.
		SpotliveEngine.markTime("m1");
		assertTrue(SpotliveEngine.isRecent("m1"));
		SpotliveEngine.timestamps.put("old", Long.valueOf(System.currentTimeMillis() - 61000));
		assertFalse(SpotliveEngine.isRecent("old"));
		assertFalse(SpotliveEngine.timestamps.containsKey("old"));
		SpotliveEngine.removeTime("m1");
		assertFalse(SpotliveEngine.isRecent("m1"));
	}

	@Test
	public void storedMessagesAreDeliveredDroppedOrKept() throws Exception {
		// The test expects 1 to be sent as a message, 2 as a registration, 3 to be kept in the
		// table, and 5 and 6 to be gone from it, with 5 also not sent.
		String[] ops = { "1", "2", "3", "5", "6" };
		// A nanosecond tag keeps this run's texts distinct from bodies the server received in
		// other tests.
		String tag = "-" + System.nanoTime();
		for (String op : ops) {
			UserMessage m = new UserMessage();
			m.setOperation(op);
			// operation 2 holds a registration, the others a message text
			m.setContent("{\"" + (op.equals("2") ? "registrationId" : "text") + "\":\"op" + op + tag + "\"}");
			SpotliveEngine.userMessageDao.insert(m);
		}
		startEngine();
		// a delivery deletes the row, then takes the event off pendingList
		waitFor(() -> SpotliveEngine.userMessageDao.count() == 1 && SpotliveEngine.pendingList.isEmpty());
		UserMessage kept = SpotliveEngine.userMessageDao.loadAll().get(0);
		assertEquals("3", kept.getOperation());
		assertEquals(1, received("message", "op1" + tag));
		assertEquals(1, received("registration", "op2" + tag));
		// Neither the kept operation nor the removed one reached the server as a message.
		assertEquals(0, received("message", "op3" + tag) + received("message", "op5" + tag));
		assertTrue(SpotliveEngine.pendingList.isEmpty());
	}

	@Test
	public void identityIsStoredAndReadBackAcrossInits() throws Exception {
		// The first init stores the configured key, and the device id comes out as 32 lowercase
		// hex characters.
		startEngine();
		assertEquals("YOUR_UNI_KEY", SpotliveEngine.uniKey);
		assertEquals("YOUR_APP_ID", SpotliveEngine.appId);
		assertEquals("YOUR_UNI_KEY", DataManager.settings().get("uni_key", "dalrator").getValue());
		assertTrue(SpotliveEngine.deviceId.matches("[0-9a-f]{32}"));
		// Overwriting the stored key and app id shows that the next init reads them back instead
		// of the configured values, and copies the key to the AppInfo domain.
		DataManager.settings().put("uni_key", "KEY_B", "dalrator");
		DataManager.settings().put("appid_name", "APP_B", "appid_domain");
		startEngine();
		assertEquals("KEY_B", SpotliveEngine.uniKey);
		assertEquals("APP_B", SpotliveEngine.appId);
		assertEquals("KEY_B", DataManager.settings().get("uniKey", DataManager.AppInfo.DOMAIN).getValue());
	}

	@Test
	public void pushRegistrationOnlyInPushMode1() throws Exception {
		startEngine();
		// With the default push mode no service is started.
		assertEquals(null, shadowOf(activity.getApplication()).getNextStartedService());
		// pushMode is static, so the finally block restores 0 for the other tests.
		AppConfig.pushMode = 1;
		try {
			startEngine(); // no id yet: GCM is asked for one
			assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(activity.getApplication()).getNextStartedService().getAction());
			// Writes a registration id into the GCM preferences, so the next init finds it and
			// stores it under the push id setting.
			activity.getSharedPreferences("com.google.android.gcm", 0).edit().putString("regId", "gcm-start").commit();
			startEngine();
			assertEquals("gcm-start", DataManager.settings().get(AppConfig.pushIdSettingName, AppConfig.pushIdSettingDomain).getValue());
		} finally {
			AppConfig.pushMode = 0;
		}
	}

	@Test
	public void lifecycle() throws Exception {
		SpotliveEngine engine = startEngine();
		Notification n = new Notification();
		SpotliveEngine.notificationManager.notify(0, n);
		SpotliveEngine.release(); // before any acquire: ignored
		// Two acquires need two releases: the first release leaves the notification, and the
		// second cancels it.
		SpotliveEngine.acquire();
		SpotliveEngine.acquire();
		SpotliveEngine.release();
		assertEquals(1, shadowOf(SpotliveEngine.notificationManager).size());
		SpotliveEngine.release();
		assertEquals(0, shadowOf(SpotliveEngine.notificationManager).size());

		final List calls = new ArrayList();
		ModuleCallback callback = new ModuleCallback() {
			public void onLoadStart() {
				calls.add("start");
			}

			public void onLoadFinish() {
				calls.add("finish");
			}
		};
		// onLoadStart is called before dispatch returns, while onLoadFinish arrives later, so
		// waitFor is needed for it.
		engine.dispatch(new LoadEvent(null, Long.valueOf(31), LoadEvent.KIND_ITEMS), callback);
		assertEquals("start", calls.get(0));
		waitFor(() -> calls.size() == 2);
		assertEquals("finish", calls.get(1));
		// the car's years came with their models
		assertEquals(2, DataManager.loadItems(31, 0, 1).size());
		assertEquals(2, DataManager.loadItems(311, 0, 1).size());

		// submit takes no callback, so completion is judged by items under 321 appearing.
		engine.submit(new LoadEvent(null, Long.valueOf(32), LoadEvent.KIND_ITEMS));
		waitFor(() -> DataManager.loadItems(321, 0, 1).size() == 1);

		// an image view loads through the engine's media loader; true when its file was written
		java.io.File file = new java.io.File(activity.getCacheDir(), "images/j25.png");
		Callable<Boolean> showImage = () -> {
			com.dalrator.sdk.tools.imagecache.SpotliveImageView view = new com.dalrator.sdk.tools.imagecache.SpotliveImageView(activity);
			view.loadImage(ServerConfig.baseUrl + "/images/j25.png", file.getPath(), "j25.png", null, null);
			waitFor(() -> view.getDrawable() != null);
			return file.exists();
		};
		assertTrue(showImage.call());
		// Deleting the file lets the next call tell a memory-cache hit, where the file stays
		// absent, from a new fetch, where it is rewritten.
		assertTrue(file.delete());
		assertFalse(showImage.call()); // from the memory cache: not fetched again

		SpotliveEngine.markTime("x");
		// Sets up state for shutdown to clear: a timestamp and an active notification.
		SpotliveEngine.notificationManager.notify(5, n);
		engine.shutdown();
		assertEquals(0, shadowOf(SpotliveEngine.notificationManager).size());
		assertTrue(SpotliveEngine.timestamps.isEmpty());
		assertTrue(showImage.call()); // cache cleared, loader running again: fetched again
		// The engine still dispatches after shutdown: start and finish bring the calls to four.
		engine.dispatch(new LoadEvent(null, Long.valueOf(2), LoadEvent.KIND_ITEMS), callback);
		waitFor(() -> calls.size() == 4);
		// With a null callback, dispatch adds no calls and the test goes on.
		engine.dispatch(new LoadEvent(null, Long.valueOf(2), LoadEvent.KIND_ITEMS), null);
		assertEquals(4, calls.size());
	}

	@Test
	public void finishAllFinishesEveryRecordedActivity() {
		// The test application is a CrashApplication, whose addActivity records activities for
		// finishAll.
		CrashApplication app = (CrashApplication) RuntimeEnvironment.getApplication();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		app.addActivity(activity);
		app.addActivity(second);
		app.finishAll();
		assertTrue(activity.isFinishing());
		assertTrue(second.isFinishing());
		Activity third = Robolectric.buildActivity(Activity.class).setup().get();
		app.addActivity(third);
		// A second finishAll after a new addition finishes that activity too, so recording still
		// works after the first call.
		app.finishAll();
		assertTrue(third.isFinishing());
	}
}
