/*
 * Tests of the store screens, each opened as a tap opens it. setUp starts the server and the
 * engine, then runs LayoutLoadTask to store the top-level items. open() calls
 * DataManager.openItem, and show() builds the Stage from the intent that was started. tap() first
 * moves the main looper on by 600 ms. CarRecord holds the chosen car. Its tyre sizes feed
 * TireKindModule, which loads goods, sorts them by price, filters them by category and fetches
 * further pages as the list scrolls.
 */
package com.dalrator.sdk.ui.module.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalrator.apps.main.ServerConfig;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.tools.goods.GoodsInfo;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.loader.LayoutLoadTask;
import com.dalrator.sdk.ui.stage.base.Stage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;

/** Car list, car year and model, tyre kinds and goods, opened as a tap opens them. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
	Application app;
	Stage stage;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		new SpotliveEngine(app);
		ServerConfig.baseUrl = AppServer.start();
		AppConfig.init();
		// what the app's start stores: the top-level items and their children (the cars, not their years)
		new LayoutLoadTask("layout", 0, 2, app).execute().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Object open(long id, long parentId, int type) {
		DataManager.openItem(id, parentId, type, "", null, SpotliveEngine.nextUiPrefs, app);
		return show();
	}

	/** Builds the stage the last tap started and gives its module. */
	private Object show() {
		stage = Robolectric.buildActivity(Stage.class, shadowOf(app).getNextStartedActivity()).setup().get();
		return stage.module;
	}

	/** Lets the tap-repeat guard pass again, and the main looper run. */
	private static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private static void tap(ListView list, int position) {
		later();
		list.performItemClick(list, position, 0);
	}

	private static void waitFor(TireKindModule module, int count) throws Exception {
		// Polls up to 200 × 25 ms = 5 s for the sorted goods to reach count, then fails if they
		// have not.
		for (int i = 0; i < 200 && (module.sortedGoods == null || module.sortedGoods.size() != count); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(count, module.sortedGoods.size());
	}

	/** Waits until the module's load from the server has finished. */
	private static void loaded(SpotliveModule module) throws Exception {
		// The loading view stays visible while the server load runs, so its being gone marks the
		// end of the load.
		for (int i = 0; i < 200 && module.loadingView.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, module.loadingView.getVisibility());
	}

	private static List<Double> prices(List<GoodsInfo> goods) {
		List<Double> list = new ArrayList<Double>();
		for (GoodsInfo g : goods)
			list.add(g.getPriceInfo().getPrice() == null ? null : g.getPriceInfo().getPrice().value);
		return list;
	}

	private static GoodsInfo goods(String category, Double price) throws Exception {
		return GoodsInfo.fromJson(new JSONObject().put("category", category).put("price", price));
	}

	/**
	 * Stores a selected car for item 31 in category 3. Its tyre sizes are separated by ";", in the
	 * order TireKindModule lists them.
	 */
	private void storeCar(String kinds) {
		CarRecord car = new CarRecord();
		car.itemId = 31L;
		car.categoryId = 3L;
		car.kindsStr = kinds;
		car.selected = true;
		CarRecord.save(car, app);
	}

	@Test
	public void carListStoresTheChosenCarOrOpensItAndHeaderClosesPanelThenGoesBack() {
		// The uniKey decides what a car tap does. With this key, the car is stored and the stage
		// finishes. With YOUR_UNI_KEY below, the tap opens item 32 as type 100000067 and adds no
		// record.
		SpotliveEngine.uniKey = "YOUR_APP_ID";
		ItemListModule list = (CommonThemeModule) open(3, 0, 200);
		assertEquals(2, list.panel.getCount());
		tap(list.panel, 0);
		CarRecord car = CarRecord.firstOf(CarRecord.loadAll(app));
		assertEquals(Long.valueOf(31), car.itemId);
		assertEquals(Long.valueOf(3), car.categoryId);
		assertEquals("选择车型", car.categoryTitle);
		assertEquals("205/55R16;195/65R15", car.kindsStr);
		assertTrue(stage.isFinishing());

		SpotliveEngine.uniKey = "YOUR_UNI_KEY";
		list = (ItemListModule) open(3, 0, 200);
		tap(list.panel, 1);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(Stage.class.getName(), next.getComponent().getClassName());
		assertEquals(32, SpotliveEngine.nextUiPrefs.getLong(DataManager.NEXT_ITEM_ID, 0));
		assertEquals(100000067, SpotliveEngine.nextUiPrefs.getInt(DataManager.NEXT_TYPE, 0));
		// The only record is still the one stored in the first half.
		assertEquals(1, CarRecord.loadAll(app).size());

		later();
		// The first header click only hides the panel. The second one finishes the stage.
		list.getHeaderView().performClick();
		assertEquals(View.GONE, list.panel.getVisibility());
		assertFalse(stage.isFinishing());
		later();
		list.getHeaderView().performClick();
		assertTrue(stage.isFinishing());
	}

	@Test
	public void carYearShowsTheTappedYearsModelsAndStoresYearAndModel() throws Exception {
		storeCar("205/55R16");
		SpotliveEngine.uniKey = "YOUR_UNI_KEY";
		// No year items of car 31 are stored before the car list loads them from the server.
		assertEquals(0, DataManager.loadItems(31, 0, 1).size());
		ItemListModule list = (ItemListModule) open(3, 0, 200);
		loaded(list);
		tap(list.panel, 0);
		CarYearModule module = (CarYearModule) show();
		module.refreshModule(); // a second refresh keeps the cached years
		assertEquals(2, module.displacementList.getCount());
		assertEquals(View.GONE, module.yearList.getVisibility());
		// Tapping the second displacement shows its year as the title and opens the year list with
		// one model.
		tap(module.displacementList, 1);
		assertEquals("2013款", module.titleView.getText().toString());
		assertEquals(View.VISIBLE, module.yearList.getVisibility());
		assertEquals(1, module.yearList.getCount());
		assertFalse(stage.isFinishing());

		// Tapping the model writes the year and model onto the existing record, keeping one record
		// and its sizes, and finishes the stage.
		tap(module.yearList, 0);
		CarRecord car = CarRecord.find(app, 31, 3);
		assertEquals("2013款", car.yearTitle);
		assertEquals("1.6L 手动风尚版", car.modelTitle);
		assertEquals("205/55R16", car.kindsStr);
		assertEquals(1, CarRecord.loadAll(app).size());
		assertTrue(stage.isFinishing());
	}

	@Test
	public void tyreKindsWithoutACarShowTheHint() {
		TireKindModule module = (TireKindModule) open(4, 0, 100000070);
		assertEquals("在首页选择车型后将自动匹配轮胎类型", module.customText.getText().toString());
		// Without a stored car, the kind list gets no adapter at all.
		assertNull(module.kindListView.getAdapter());
	}

	@Test
	public void tyreKindLoadsSortedGoodsThatSortFilterPageAndOpenDetail() throws Exception {
		storeCar("205/55R16;195/65R15");
		TireKindModule module = (TireKindModule) open(4, 0, 100000070);
		assertEquals(Arrays.asList("205/55R16", "195/65R15"), module.kinds);
		assertEquals("搜索其他型号", module.customText.getText().toString());
		// The first row after the headers is the first size. Choosing it hides the search layout
		// and loads 7 goods in ascending price.
		tap(module.kindListView, module.kindListView.getHeaderViewsCount());
		assertEquals(View.GONE, module.searchLayout.getVisibility());
		waitFor(module, 7);
		assertEquals(Arrays.asList(259.0, 299.0, 399.0, 459.0, 489.0, 659.0, 729.0), prices(module.sortedGoods));
		assertEquals(7, module.goodsListView.getCount());

		// The next click on the price order switches to descending, so the highest price, 729,
		// comes first.
		module.priceOrderView.performClick();
		assertEquals("价格(从高到低)", module.priceOrderView.getText().toString());
		assertEquals(729.0, module.sortedGoods.get(0).getPriceInfo().getPrice().value, 0);

		module.priceBrandView.performClick();
		assertEquals(Arrays.asList("米其林", "倍耐力", "固特异", "韩泰", "普利司通", "其它"), module.categories);
		assertEquals(6, module.categoryPopup.getItemCount());
		// Worked example: A, 其它, B, A, "", null gives A, B, 其它. Named categories keep their
		// first-seen order, duplicates go, 其它 comes once and last, and the empty and null
		// categories get no entry of their own.
		assertEquals(Arrays.asList("A", "B", "其它"), module.distinctCategories(Arrays.asList(goods("A", 3.0), goods("其它", 5.0),
				goods("B", 1.0), goods("A", null), goods("", 2.0), goods(null, 4.0))));
		ListView popup = module.categoryPopup.listView;
		popup.performItemClick(popup, 0, 0);
		assertEquals("米其林", module.selectedCategory);
		assertEquals(1, module.goodsListView.getCount());

		// at the last row the next page (the goods below the smallest index held) comes, still filtered
		AbsListView.OnScrollListener scroll = shadowOf(module.goodsListView).getOnScrollListener();
		// Reports the single filtered row as the last one visible. The idle scroll state then
		// fetches the next page. This brings allGoods to 8 and keeps the category filter and the
		// descending order, giving 659 then 599.
		scroll.onScroll(module.goodsListView, 0, 1, 1);
		scroll.onScrollStateChanged(module.goodsListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(module, 2);
		assertEquals(8, module.allGoods.size());
		assertEquals(Arrays.asList(659.0, 599.0), prices(module.sortedGoods));

		// Tapping the second row makes that goods item the current selection and opens type
		// 100000068. The detail screen then shows its title and price.
		tap(module.goodsListView, 1);
		assertEquals(module.sortedGoods.get(1), SelectedItem.current);
		assertEquals(100000068, SpotliveEngine.nextUiPrefs.getInt(DataManager.NEXT_TYPE, 0));
		SelectedItem detail = (SelectedItem) show();
		assertEquals("米其林 浩悦 205/55R16 轮胎", detail.titleView.getText().toString());
		assertEquals("¥ 599.0", detail.priceView.getText().toString());
	}

	@Test
	public void customSizeNeedsAllThreeFieldsAndSearchesThatSize() throws Exception {
		TireKindModule module = (TireKindModule) open(4, 0, 100000070);
		module.tireWidthInput.setText("195");
		// A blank ratio counts as missing, so the search stops with a toast and sets no keyword.
		module.tireRatioInput.setText(" ");
		module.rimInput.setText("15");
		module.customSearchIcon.performClick();
		assertEquals("请输入自定义轮胎型号", ShadowToast.getTextOfLatestToast());
		assertNull(module.customKeyword);

		module.tireRatioInput.setText("65");
		module.customSearchIcon.performClick();
		// The three fields combine as width/ratio, then R, then rim: 195, 65 and 15 give
		// 195/65R15.
		assertEquals("195/65R15", module.customKeyword);
		waitFor(module, 2);
		// the unpriced goods keep their place: a missing price ends the sorting pass
		assertEquals(Arrays.asList(null, 529.0), prices(module.sortedGoods));
		module.priceOrderView.performClick();
		assertEquals(Arrays.asList(null, 529.0), prices(module.sortedGoods));
	}
}
