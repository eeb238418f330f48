/*
 * Tests of the about screen and the two item lists, each opened as a tap opens it. open() stores
 * the item's JSON and calls DataManager.openItem. It then builds the Stage that was started and
 * waits until the module's load has ended before giving the module. StreamlineModule is checked
 * for its rows, header, taps, search and next page. ThemeBigtripModule is checked for its divider
 * and for redrawing only when the item count changes. PostAboutModule is checked for how its
 * title, logo and text follow AppConfig.releaseMode and the uniKey.
 */
package com.dalrator.sdk.ui.module;

import static com.dalrator.sdk.engine.SpotliveEngineTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrator.apps.main.ServerConfig;
import com.dalrator.apps.toubiaobaogongkaiban.R;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ui.module.callback.ModuleCallback;
import com.dalrator.sdk.ui.module.post.PostAboutModule;
import com.dalrator.sdk.ui.stage.base.Stage;
import com.dalrator.sdk.ui.view.RefreshListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import appserver.AppServer;

/** The about screen and the two item lists, opened through DataManager.openItem. */
@RunWith(RobolectricTestRunner.class)
public class ItemListScreensTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		new SpotliveEngine(app);
		// The about test changes this static key and sets it back at its end.
		SpotliveEngine.uniKey = "YOUR_UNI_KEY";
		ServerConfig.baseUrl = AppServer.start();
		AppConfig.init();
	}

	/** Opens a stored-or-given item like a tap does and gives the stage's module once its load ended. */
	private Object open(long id, long parentId, int type, String theme, String json) throws Exception {
		// saveItems takes an array, so the single object is wrapped in one.
		DataManager.saveItems(new JSONArray("[" + json + "]"));
		DataManager.openItem(id, parentId, type, theme, 1L, SpotliveEngine.nextUiPrefs, app);
		// Reading the next started activity also removes it, so later checks see only later
		// starts.
		Intent intent = shadowOf(app).getNextStartedActivity();
		Stage stage = Robolectric.buildActivity(Stage.class, intent).setup().get();
		// the module's load runs on the engine's model handler, which runs loads in turn: once a later one ended, it ended
		final boolean[] ended = { false };
		// A marker load with id -1, queued after the module's own load. The flag sits in an array
		// so that the anonymous callback can set it, and waitFor polls it.
		SpotliveEngine.instance.dispatch(new LoadEvent(null, Long.valueOf(-1), LoadEvent.KIND_ITEMS), new ModuleCallback() {
			public void onLoadStart() {
			}

			public void onLoadFinish() {
				ended[0] = true;
			}
		});
		waitFor(() -> ended[0]);
		return stage.module;
	}

	private static TextView text(View row, int id) {
		return (TextView) row.findViewById(id);
	}

	/**
	 * Takes the next started activity and checks two things: that it is a Stage, and that
	 * NEXT_ITEM_ID names the expected item.
	 */
	private void assertOpened(long itemId) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(Stage.class.getName(), next.getComponent().getClassName());
		assertEquals(itemId, SpotliveEngine.nextUiPrefs.getLong(DataManager.NEXT_ITEM_ID, 0));
	}

	@Test
	public void streamlineListShowsChildrenHeaderAndOpensTappedItem() throws Exception {
		final StreamlineModule module = (StreamlineModule) open(1, 0, 1, "6",
				"{\"id\":1,\"parentId\":0,\"type\":\"1\",\"theme\":\"6\",\"title\":\"资讯\"}");
		RefreshListView list = module.refreshListView;
		assertEquals(3, module.adapter.getCount());
		View row = module.adapter.getView(0, null, list);
		assertEquals("轮胎保养常识", text(row, R.id.stream_listview_item_title).getText().toString());
		assertEquals("四季用胎要点", text(row, R.id.stream_listview_item_subtitle).getText().toString());
		// Passing the first row back as convertView checks that a reused row which showed a
		// subtitle hides it for an item without one.
		row = module.adapter.getView(1, row, list);
		assertEquals("补贴政策解读", text(row, R.id.stream_listview_item_title).getText().toString());
		assertEquals(View.GONE, text(row, R.id.stream_listview_item_subtitle).getVisibility());

		// nothing was cached when the screen was built; once item 13 (type "22") is stored a refresh shows the header
		assertEquals(View.GONE, module.headerLayout.getVisibility());
		module.refresh();
		assertEquals(View.VISIBLE, module.headerLayout.getVisibility());

		int headers = list.getHeaderViewsCount();
		// Position 0 opens nothing. Position headers + 1 is the second listed item, which opens
		// item 12.
		list.performItemClick(list, 0, 0);
		assertNull(shadowOf(app).getNextStartedActivity());
		list.performItemClick(list, headers + 1, 0);
		assertOpened(12);

		// a search replaces the listed items with the server's matches
		module.searchEdit.setText("补贴");
		module.searchText.performClick();
		// The search runs asynchronously and clears loading when its results are in.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !module.loading;
			}
		});
		assertEquals(1, module.adapter.getCount());
		assertEquals(12L, ((Item) module.items.get(0)).getItemId().longValue());
	}

	@Test
	public void streamlineScrolledToTheEndFetchesTheNextPage() throws Exception {
		final StreamlineModule module = (StreamlineModule) open(111, 11, 1, "6",
				"{\"id\":111,\"parentId\":11,\"type\":\"1\",\"theme\":\"6\",\"title\":\"保养专题\"}");
		RefreshListView list = module.refreshListView;
		// The first page holds 20 items, and the next page adds 2 more, for 22.
		assertEquals(20, module.adapter.getCount());
		module.refresh();
		assertEquals(View.GONE, module.headerLayout.getVisibility());

		// Select the last row and idle so the list lays out. Then send the idle scroll state,
		// which starts the next page at once: loading becomes true and pageIndex becomes 2.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(module.loading);
		assertEquals(2, module.pageIndex);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !module.loading;
			}
		});
		assertEquals(22, module.adapter.getCount());
		// The list's adapter counts header rows too, so they are subtracted.
		assertEquals(22, list.getAdapter().getCount() - list.getHeaderViewsCount());
	}

	@Test
	public void bigtripListHidesTitlesDividerForOneItemAndRedrawsOnlyWhenCountChanged() throws Exception {
		ThemeBigtripModule module = (ThemeBigtripModule) open(2, 0, 1, "13",
				"{\"id\":2,\"parentId\":0,\"type\":\"1\",\"theme\":\"13\",\"title\":\"精彩推荐\"}");
		RefreshListView list = module.refreshListView;
		assertEquals(2, module.adapter.getCount());
		assertEquals(module.dividerHeight, list.getDividerHeight());
		View row = module.adapter.getView(0, null, list);
		// With two items, the first row's title is hidden and the second row's title is shown.
		assertEquals(View.GONE, text(row, R.id.bigtrip_item_title).getVisibility());
		row = module.adapter.getView(1, row, list);
		assertEquals(View.VISIBLE, text(row, R.id.bigtrip_item_title).getVisibility());
		assertEquals("安装门店上线", text(row, R.id.bigtrip_item_title).getText().toString());

		final int[] redraws = { 0 };
		module.adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				redraws[0]++;
			}
		});
		// Removing item 22 leaves one item. onLoadFinish then sets the divider to 0 and notifies
		// the adapter once.
		SpotliveEngine.itemDao.deleteByKey(22L);
		module.onLoadFinish();
		assertEquals(1, module.items.size());
		assertEquals(0, list.getDividerHeight());
		assertEquals(1, redraws[0]);
		// Storing item 22 again brings back two items, one more redraw and the divider. A further
		// onLoadFinish with the same count does not notify the adapter.
		DataManager.saveItems(new JSONArray("[{\"id\":22,\"parentId\":2,\"type\":\"2\",\"title\":\"安装门店上线\"}]"));
		module.onLoadFinish();
		assertEquals(2, redraws[0]);
		assertEquals(module.dividerHeight, list.getDividerHeight());
		module.onLoadFinish();
		assertEquals(2, redraws[0]);

		// The first row after the headers opens item 21.
		list.performItemClick(list, list.getHeaderViewsCount(), 0);
		assertOpened(21);
	}

	private PostAboutModule about() throws Exception {
		// Type 100000053 with an empty theme opens the about module.
		return (PostAboutModule) open(5, 0, 100000053, "", "{\"id\":5,\"parentId\":0,\"type\":\"100000053\"}");
	}

	@Test
	public void aboutScreenShowsLogoTitleAndTextOfTheUniKey() throws Exception {
		AppConfig.releaseMode = 0;
		PostAboutModule module = about();
		assertEquals("Maplegrove", module.titleView.getText().toString());
		ImageView logo = (ImageView) module.findViewById(R.id.current_app_logo);
		assertEquals(R.drawable.app_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		String text = ((TextView) module.findViewById(R.id.txt_about)).getText().toString();
		assertTrue(text.startsWith("Compilation Maplegrove V1.9.1\nCopyright 2013"));
		assertTrue(text.endsWith("info@acmesoft.example."));

		// Release mode 1 with this key gives a different title, logo and text from mode 0.
		AppConfig.releaseMode = 1;
		SpotliveEngine.uniKey = "YOUR_APP_KEY_11";
		module = about();
		assertEquals("投标宝", module.titleView.getText().toString());
		logo = (ImageView) module.findViewById(R.id.current_app_logo);
		assertEquals(R.drawable.toubiaobao_app_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		text = ((TextView) module.findViewById(R.id.txt_about)).getText().toString();
		assertTrue(text.startsWith("Compilation Bidbox V1.9.1"));
		assertTrue(text.endsWith("info@acmesoft.example"));
		SpotliveEngine.uniKey = "YOUR_UNI_KEY";
	}
}
