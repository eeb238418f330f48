/*
 * Launches the home activity under CrashApplication twice against the local AppServer. The first
 * start waits for the config and layout to arrive, then checks the six top-level modules, the tab
 * titles, the stored items and switching tabs by visibility. The second start begins from a
 * one-item stored layout, with AsyncTasks run inline, and expects the fetched layout to replace
 * it. Each launch ends by showing the car list tab and destroying the activity.
 */
package com.dalrator.sdk.ui.stage;

import static com.dalrator.sdk.engine.SpotliveEngineTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dalrator.apps.main.ServerConfig;
import com.dalrator.myapp.CrashApplication;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ui.module.StreamlineModule;
import com.dalrator.sdk.ui.module.ThemeBigtripModule;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.post.PostAboutModule;
import com.dalrator.sdk.ui.module.store.CommonThemeModule;
import com.dalrator.sdk.ui.module.store.TireKindModule;
import com.dalrator.sdk.ui.module.store.model.ShopOrderListModule;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import appserver.AppServer;

/** The launcher under CrashApplication against the stand-in app server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Shows the car list tab and waits for its load: loads run in turn, so the ones before it ended too. */
	static void showCarList(final SpotliveTabBarRootActivity home) throws Exception {
		// Right after the tap the loading view must be visible; waitFor then blocks until it is
		// GONE.
		home.tabBar.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, home.currentModule().loadingView.getVisibility());
		waitFor(() -> home.currentModule().loadingView.getVisibility() == View.GONE);
	}

	@Test
	public void launchFetchesConfigAndLayoutAndShowsTheTopLevelModules() throws Exception {
		ServerConfig.baseUrl = AppServer.start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CrashApplication);
		assertSame(RuntimeEnvironment.getApplication(), CrashApplication.getInstance());
		ActivityController<SpotliveTabBarRootActivity> controller = Robolectric.buildActivity(SpotliveTabBarRootActivity.class).setup();
		SpotliveTabBarRootActivity home = controller.get();
		// The engine instance must exist once setup has finished.
		assertTrue(SpotliveEngine.instance != null);
		waitFor(() -> home.modules.size() > 0);
		// Settings arrive after the config fetch, so the test waits for them before reading the
		// push title.
		waitFor(() -> DataManager.settings().get("push_title_Name", "push_title_Domain") != null);
		assertEquals("投标宝消息", DataManager.settings().get("push_title_Name", "push_title_Domain").getValue());

		Class[] expected = { StreamlineModule.class, ThemeBigtripModule.class, CommonThemeModule.class, TireKindModule.class,
				PostAboutModule.class, ShopOrderListModule.class };
		assertEquals(expected.length, home.modules.size());
		// Item 3 under parent 31 stores its tire sizes in option7, separated by ";".
		assertEquals("205/55R16;195/65R15", DataManager.findItem(Long.valueOf(31), Long.valueOf(3)).getOption7());
		// depth 2: the car years are not part of the layout
		assertEquals(0, DataManager.loadItems(31, 0, 1).size());
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], home.modules.get(i).getClass());
		assertEquals("资讯", ((TextView) home.tabBar.getChildAt(0)).getText().toString());
		assertEquals("关于我们", ((TextView) home.tabBar.getChildAt(4)).getText().toString());
		SpotliveModule first = home.currentModule();
		// The first tab's module loads item 1.
		assertEquals(Long.valueOf(1), first.loadEvent.getItemId());
		assertEquals(View.VISIBLE, first.getVisibility());
		// Modules whose tab is not selected stay GONE.
		assertEquals(View.GONE, ((View) home.modules.get(4)).getVisibility());

		home.tabBar.getChildAt(4).performClick();
		assertSame(home.modules.get(4), home.currentModule());
		assertEquals(View.VISIBLE, home.currentModule().getVisibility());
		assertEquals(View.GONE, first.getVisibility());
		showCarList(home);
		// The first activity is torn down before the second launch.
		controller.pause().stop().destroy();

		// second start: the stored layout's first tab is a big-trip list whose load is still running
		// when the fresh layout lands and rebuilds the tabs
		DataManager.saveItems(new JSONArray("[{\"id\":1,\"parentId\":0,\"type\":\"1\",\"theme\":\"13\",\"title\":\"资讯\"}]"));
		// From here on, AsyncTasks run at once on the calling thread, so loads complete inside
		// setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(SpotliveTabBarRootActivity.class).setup();
		SpotliveTabBarRootActivity again = controller.get();
		// The fresh layout has already rebuilt the tabs, so the first module is StreamlineModule
		// again, not the stored big-trip list.
		assertEquals(StreamlineModule.class, again.currentModule().getClass());
		assertEquals(expected.length, again.modules.size());
		showCarList(again);
		// a later test's layout load must not rebuild this home screen
		controller.pause().stop().destroy();
	}
}
