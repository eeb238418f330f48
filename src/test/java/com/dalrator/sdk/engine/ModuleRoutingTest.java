/*
 * Tests how SpotliveEngine.createModule chooses a module class, and the path from
 * DataManager.openItem to a shown module. The first test calls createModule with type codes,
 * themes, spotLayout values and the static uniKey. It reassigns uniKey partway through, since
 * routing reads it at call time. The second test starts a local AppServer, stores one item and
 * opens it. It then builds the Stage activity from the started intent and waits for the stage's
 * refresh to fill the list.
 */
package com.dalrator.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalrator.apps.main.ServerConfig;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.pay.MemberPayRecordModule;
import com.dalrator.sdk.pay.PayModule;
import com.dalrator.sdk.pay.PayRecordModule;
import com.dalrator.sdk.ui.module.ExplorerModule;
import com.dalrator.sdk.ui.module.SelfSearchModule;
import com.dalrator.sdk.ui.module.StreamlineModule;
import com.dalrator.sdk.ui.module.ThemeBigtripModule;
import com.dalrator.sdk.ui.module.Type10Module;
import com.dalrator.sdk.ui.module.association.AssociationsDirectoryModule;
import com.dalrator.sdk.ui.module.association.AssociationsModule;
import com.dalrator.sdk.ui.module.association.AssociationsPortalModule;
import com.dalrator.sdk.ui.module.association.marriage.bureau.MarriageBureauModule;
import com.dalrator.sdk.ui.module.iqcar.IqCarPayModule;
import com.dalrator.sdk.ui.module.iqcar.IqCarPayRecordModule;
import com.dalrator.sdk.ui.module.iqcar.IqCarSelfSearchModule;
import com.dalrator.sdk.ui.module.store.model.StorePayModule;
import com.dalrator.sdk.ui.stage.base.Stage;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/** Module routing by type/theme/spotLayout/uniKey, and opening an item on the stage. */
@RunWith(RobolectricTestRunner.class)
public class ModuleRoutingTest {
	Application app;
	/**
	 * Built per test from the application context; only the routing test uses it.
	 */
	SpotliveEngine engine;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		engine = new SpotliveEngine(app);
		// uniKey is static, so each test resets it before routing that depends on it.
		SpotliveEngine.uniKey = "YOUR_UNI_KEY";
	}

	/**
	 * Returns just the class of the created module, which is what routing is judged by.
	 */
	private Class type(int type, String theme, Long spotLayout) {
		return engine.createModule(type, theme, spotLayout, app).getClass();
	}

	@Test
	public void themeSpotLayoutAndUniKeyChooseTheModule() {
		// Type 1 with no theme, a non-numeric theme or theme 10 falls to ExplorerModule; themes 6
		// and 13 choose their own modules.
		assertEquals(ExplorerModule.class, type(1, null, 1L));
		assertEquals(ExplorerModule.class, type(1, "abc", 1L));
		assertEquals(ExplorerModule.class, type(1, "10", 1L));
		assertEquals(StreamlineModule.class, type(1, "6", 1L));
		assertEquals(ThemeBigtripModule.class, type(1, "13", 1L));
		// An unknown type with null theme and spotLayout also gives ExplorerModule.
		assertEquals(ExplorerModule.class, type(999, null, null));
		// For type 10, spotLayout 2 picks MarriageBureauModule while 1 and 7 give Type10Module.
		assertEquals(MarriageBureauModule.class, type(10, null, 2L));
		assertEquals(Type10Module.class, type(10, null, 1L));
		assertEquals(Type10Module.class, type(10, null, 7L));
		assertEquals(AssociationsPortalModule.class, type(25, null, 2L));
		assertEquals(PayRecordModule.class, type(27, null, 1L));
		assertEquals(PayModule.class, type(100000036, null, 1L));
		assertEquals(SelfSearchModule.class, type(100000041, null, 1L));
		// Under this key, types 27, 100000036 and 100000041 switch to their IqCar forms, and type
		// 25 with spotLayout 3 gives AssociationsModule.
		SpotliveEngine.uniKey = "YOUR_UNI_KEY_6";
		assertEquals(IqCarPayRecordModule.class, type(27, null, 1L));
		assertEquals(IqCarPayModule.class, type(100000036, null, 1L));
		assertEquals(IqCarSelfSearchModule.class, type(100000041, null, 1L));
		assertEquals(AssociationsModule.class, type(25, null, 3L));
		// Other keys swap modules again: this one changes type 27 and type 25 with spotLayout 1,
		// and the next changes type 100000036 and type 25.
		SpotliveEngine.uniKey = "YOUR_UNI_KEY_3";
		assertEquals(MemberPayRecordModule.class, type(27, null, 1L));
		assertEquals(AssociationsModule.class, type(25, null, 1L));
		SpotliveEngine.uniKey = "YOUR_UNI_KEY_4";
		assertEquals(StorePayModule.class, type(100000036, null, 1L));
		assertEquals(AssociationsDirectoryModule.class, type(25, null, 1L));
	}

	@Test
	public void openItemStartsTheStageWhichShowsTheModuleWithItsLoadEvent() throws Exception {
		// The stage's refresh fetches from the server, so the base URL and config are set before
		// anything is stored.
		ServerConfig.baseUrl = AppServer.start();
		AppConfig.init();
		// One item of type 1, theme 6 and spotLayout 1, which routes to StreamlineModule.
		DataManager.saveItems(new JSONArray("[{\"id\":1,\"parentId\":0,\"type\":\"1\",\"theme\":\"6\",\"spotLayout\":1,\"title\":\"News\"}]"));

		// The arguments repeat the stored item's id, parent, type, theme and layout; the call
		// starts the Stage activity.
		DataManager.openItem(1L, 0L, 1, "6", 1L, SpotliveEngine.nextUiPrefs, app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Stage.class.getName(), intent.getComponent().getClassName());

		// setup runs the create-start-resume lifecycle, during which the stage builds its module
		// and starts the refresh.
		Stage stage = Robolectric.buildActivity(Stage.class, intent).setup().get();
		StreamlineModule module = (StreamlineModule) stage.module;
		assertTrue(stage.findViewById(android.R.id.content) != null && module.getParent() != null);
		assertEquals(Long.valueOf(1), module.loadEvent.getItemId());
		assertEquals(Long.valueOf(0), module.loadEvent.getParentId());
		assertEquals("News", module.moduleTitle);
		// the stage's refresh fetched the item's children (11, 12, 13 in appserver.json) into the list
		int headers = module.refreshListView.getHeaderViewsCount();
		// Header views count toward the adapter total, so the target is 3 plus headers. The loop
		// allows 100 rounds of 50 ms and idles the looper each time to deliver results.
		for (int i = 0; i < 100 && module.refreshListView.getAdapter().getCount() < 3 + headers; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3 + headers, module.refreshListView.getAdapter().getCount());
	}
}
