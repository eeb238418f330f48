package com.dalrator.sdk.ui.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrator.apps.main.ServerConfig;
import com.dalrator.myapp.CrashApplication;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.ui.module.StreamlineModule;
import com.dalrator.sdk.ui.module.ThemeBigtripModule;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.callback.ModuleCallback;
import com.dalrator.sdk.ui.module.post.PostAboutModule;
import com.dalrator.sdk.ui.module.store.CommonThemeModule;
import com.dalrator.sdk.ui.module.store.TireKindModule;
import com.dalrator.sdk.ui.module.store.model.ShopOrderListModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;

/** J1: the launcher under CrashApplication against the stand-in app server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launchFetchesConfigAndLayoutAndShowsTheTopLevelModules() throws Exception {
		ServerConfig.baseUrl = AppServer.start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CrashApplication);
		ActivityController<SpotliveTabBarRootActivity> controller = Robolectric.buildActivity(SpotliveTabBarRootActivity.class).setup();
		SpotliveTabBarRootActivity home = controller.get();
		assertTrue(SpotliveEngine.instance != null);
		for (int i = 0; i < 200 && home.modules.size() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = 0; i < 100 && DataManager.settings().get("push_title_Name", "push_title_Domain") == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("投标宝消息", DataManager.settings().get("push_title_Name", "push_title_Domain").getValue());

		Class[] expected = { StreamlineModule.class, ThemeBigtripModule.class, CommonThemeModule.class, TireKindModule.class,
				PostAboutModule.class, ShopOrderListModule.class };
		assertEquals(expected.length, home.modules.size());
		assertEquals("205/55R16;195/65R15", DataManager.findItem(Long.valueOf(31), Long.valueOf(3)).getOption7());
		// depth 2: the car years are not part of the layout
		assertEquals(0, DataManager.loadChildren(31, 0, 1).size());
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], home.modules.get(i).getClass());
		assertEquals("资讯", ((TextView) home.tabBar.getChildAt(0)).getText().toString());
		assertEquals("关于我们", ((TextView) home.tabBar.getChildAt(4)).getText().toString());
		SpotliveModule first = home.currentModule();
		assertEquals(Long.valueOf(1), first.loadEvent.getItemId());
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(View.GONE, ((View) home.modules.get(4)).getVisibility());

		home.tabBar.getChildAt(4).performClick();
		assertSame(home.modules.get(4), home.currentModule());
		assertEquals(View.VISIBLE, home.currentModule().getVisibility());
		assertEquals(View.GONE, first.getVisibility());

		// the first module's load runs on the engine's model handler, which runs loads in turn: it
		// ends in this test, not in a later one
		final boolean[] ended = { false };
		SpotliveEngine.instance.dispatch(new LoadEvent(null, Long.valueOf(-1), LoadEvent.KIND_ITEMS), new ModuleCallback() {
			public void onLoadStart() {
			}

			public void onLoadFinish() {
				ended[0] = true;
			}
		});
		for (int i = 0; i < 200 && !ended[0]; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ended[0]);
		// a later test's layout load must not rebuild this home screen
		controller.pause().stop().destroy();
	}
}
