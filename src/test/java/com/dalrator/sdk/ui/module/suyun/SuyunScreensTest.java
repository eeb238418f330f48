/*
 * Robolectric tests for the suyun screens: order confirmation pricing and route, the dispatched
 * notice, the driver map's timed position posts, address entry with place search, and the stop
 * list adapter. setUp points ServerConfig at the local AppServer and hands AsyncTask work to the
 * paused executor `tasks`, so background work waits until a test calls tasks.runAll(). Each test
 * then moves the main looper's clock with idle() so posted results are applied. Screens open
 * through open(), which routes DataManager.openItem into a Stage. AppServer keeps what it receives
 * for the whole JVM, so tests count posts against an earlier count.
 */
package com.dalrator.sdk.ui.module.suyun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dalrator.apps.main.ServerConfig;
import com.dalrator.apps.toubiaobaogongkaiban.R;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.tools.ClickUtil;
import com.dalrator.sdk.ui.module.dazibao.AddressSearchActivity;
import com.dalrator.sdk.ui.module.dazibao.DazibaoConstants;
import com.dalrator.sdk.ui.stage.base.Stage;
import com.dalrator.sdk.ui.view.ActionSheet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

// The suyun (delivery) screens
@RunWith(RobolectricTestRunner.class)
public class SuyunScreensTest {
	Application app;
	ShadowLocationManager locations;
	/**
	 * Queued AsyncTask bodies stay here until runAll(), which returns how many ran; this lets a
	 * test decide exactly when each background tick happens.
	 */
	PausedExecutorService tasks = new PausedExecutorService();

	@Before
	public void setUp() {
		// start() returns the same URL after its first call, so every test shares one server and
		// the data it has received.
		ServerConfig.baseUrl = AppServer.start();
		AppConfig.init();
		// This must happen before any screen starts an AsyncTask, or that task would run on
		// Robolectric's default executor instead.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		app = RuntimeEnvironment.getApplication();
		new SpotliveEngine(app);
		locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// The GPS provider must be enabled, because interval() reads the requests the map
		// registers on this provider.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ClickUtil.isClickAllowed(); // a tap of an earlier test (clock restarted) cannot block this test's taps
	}

	/**
	 * Runs every main-looper task due within the given time; idle(0) runs only the tasks that are
	 * due now.
	 */
	void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * openItem is expected to start an activity; its intent is taken from the shadow application
	 * and built through create, start and resume.
	 */
	ActivityController<Stage> open(int type) {
		DataManager.openItem(null, null, type, null, null, SpotliveEngine.nextUiPrefs, app);
		return Robolectric.buildActivity(Stage.class, shadowOf(app).getNextStartedActivity()).setup();
	}

	/**
	 * Longitude is fixed at 116.4, so stops differ only in latitude and the distances between them
	 * run along one meridian.
	 */
	static AddressInfo stop(String address, String name, String phone, double lat) {
		AddressInfo info = new AddressInfo();
		info.address = address;
		info.contactName = name;
		info.phone = phone;
		info.latitude = lat;
		info.longitude = 116.4;
		return info;
	}

	/**
	 * This cast only works for TextView and its subclasses, such as Button.
	 */
	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void orderConfirmRoutesThroughAllStopsAndPricesEachCarType() {
		// The tariff is 30 for the first 5 km, then 2 per km beyond that.
		Order order = new Order();
		order.startPrice = 30;
		order.startDistance = 5;
		order.kmFee = 2;
		order.priceUnit = "元";
		// 5566 m + 6735 m along the meridian: 12.3 km
		List<AddressInfo> stops = order.getRoute().getAddressList();
		stops.add(stop("北京站", "张三", "13800000001", 39.9));
		stops.add(stop("途经站", "", "", 39.95));
		stops.add(stop("西站", "李四", "13800000003", 40.0105));
		OrderConfirmModule.currentOrder = order;
		Stage stage = open(100000058).get();
		OrderConfirmModule m = (OrderConfirmModule) stage.module;
		assertEquals("北京站", text(m.startAddress));
		assertEquals("13800000001", text(m.startPhone));
		assertEquals("西站", text(m.endAddress));
		assertEquals("立即", text(m.timeState));

		// This lets the route result posted to the main looper apply; after that the dialog m.dlg
		// is expected to be closed.
		idle(0);
		assertFalse(m.dlg.isShowing());
		assertEquals(12.3, m.distance, 0);
		assertEquals("12.3公里", text(m.totalDisText));
		assertEquals("¥ 30.0", text(m.baseMoneyText));
		assertEquals("¥ 15.0", text(m.moreDisText)); // (12.3 - 5) km x 2 = 14.6 -> 15
		// 30 start fee plus 15 for the extra distance gives 45, shown with the order's priceUnit.
		assertEquals("约¥ 45.0元", text(m.moneyText));
		List<String> nodes = new ArrayList<String>();
		// One marker per stop, in order; middle stops are numbered from 1.
		for (Object o : m.mBaiduMap.getOverlays())
			nodes.add(((MarkerOptions) o).getTitle());
		assertEquals("[起点, 途经点1, 终点]", nodes.toString());
		// 快车 at the order's tariff, 标车 at seven tenths: 21 + round(7.3 x 1.4)
		View row0 = m.adapter.getView(0, null, m.carTypeList), row1 = m.adapter.getView(1, null, m.carTypeList);
		assertEquals("快车", text(row0.findViewById(R.id.cartype_name)));
		assertEquals("¥ 45.0", text(row0.findViewById(R.id.cartype_price)));
		assertEquals("¥ 54.0", text(row0.findViewById(R.id.cartype_desc)));
		assertEquals("¥ 31.0", text(row1.findViewById(R.id.cartype_price)));
		// The second row's description is the discount shown as tenths: 0.7 gives "7.0折".
		assertEquals("7.0折", text(row1.findViewById(R.id.cartype_desc)));

		// Selecting row 1 clears the flag on row 0, and the total then follows the selected type's
		// price, 31.
		m.carTypeList.performItemClick(row1, 1, 0);
		assertFalse(((CarType) m.carTypes.get(0)).selected);
		assertTrue(((CarType) m.carTypes.get(1)).selected);
		assertEquals("约¥ 31.0元", text(m.moneyText));

		m.payLayout.performClick();
		// This lets the ActionSheet fragment's transaction commit, so it can be found by its
		// "actionSheet" tag.
		idle(0);
		ActionSheet sheet = (ActionSheet) stage.getSupportFragmentManager().findFragmentByTag("actionSheet");
		// The dialog's content view holds a single ViewGroup of buttons; the button at index 1 is
		// the one under test.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) sheet.getDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("卸车到付", ((Button) buttons.getChildAt(1)).getText().toString());
		buttons.getChildAt(1).performClick();
		assertEquals("卸车到付", text(m.payText));
	}

	@Test
	public void dispatchedNoticeConfirmLeavesTheScreen() {
		Stage stage = open(100000063).get();
		OrderAllocationModule m = (OrderAllocationModule) stage.module;
		assertEquals("订单提交成功", text(m.notifyText));
		assertTrue(text(m.tipText).startsWith("顺风车"));
		// The clock moves on a second before the tap, in line with setUp's note that taps are
		// judged against the clock.
		idle(1);
		m.serviceButton.performClick();
		assertTrue(stage.isFinishing());
	}

	/**
	 * This counts location posts recorded by the server; received is static, so the count includes
	 * earlier tests.
	 */
	int posts() {
		List<JSONObject> posted = AppServer.received.get("location");
		return posted == null ? 0 : posted.size();
	}

	/**
	 * The most recent GPS request is taken, so the value reflects the interval currently
	 * registered.
	 */
	long interval() {
		List<?> requests = locations.getLegacyLocationRequests(LocationManager.GPS_PROVIDER);
		return ((ShadowLocationManager.RoboLocationRequest) requests.get(requests.size() - 1)).getIntervalMillis();
	}

	/**
	 * This builds the title plus latitude of each overlay, separated by ";", so a moved marker
	 * changes the string.
	 */
	String markers(SuyunMapModule m) {
		StringBuilder out = new StringBuilder();
		for (Object o : m.baiduMap.getOverlays())
			out.append(((MarkerOptions) o).getTitle()).append(((MarkerOptions) o).getPosition().latitude).append(';');
		return out.toString();
	}

	@Test
	public void driverMapPostsPositionEvery10SecondsWhileShown() {
		SpotliveEngine.instance.attach(Robolectric.buildActivity(Activity.class).setup().get());
		ActivityController<Stage> stage = open(100000064);
		SuyunMapModule m = (SuyunMapModule) stage.get().module;
		// While the map is shown, the GPS request asks for a fix every 10000 ms.
		assertEquals(10000, interval());
		int before = posts();
		tasks.runAll(); // the first tick posted at once
		// This delivers the server's reply to the main looper, where the markers are redrawn.
		idle(0);
		assertEquals(before + 1, posts());
		String first = markers(m);
		assertTrue(first, first.matches("司机[0-9.]+;自己[0-9.]+;"));

		// Ten seconds later the next tick is due; runAll then runs its post.
		idle(10);
		tasks.runAll();
		idle(0);
		assertEquals(before + 2, posts());
		assertTrue(markers(m).matches("司机[0-9.]+;自己[0-9.]+;"));
		assertNotEquals(first, markers(m)); // the driver came closer

		// Once paused, no tick is queued: 30 s pass and runAll runs zero tasks, so the post count
		// stays the same.
		stage.pause();
		idle(30);
		assertEquals(0, tasks.runAll());
		assertEquals(before + 2, posts());
		stage.stop().destroy();
		// After destroy, the registered interval falls to 300000 ms, five minutes.
		assertEquals(300000, interval());
		assertEquals("", markers(m)); // the map was destroyed
	}

	/**
	 * "state" picks the title and hints (2 gives 收货, 0 and 1 give 发货), and the "...Last" extras
	 * prefill the fields; idle(1) lets startup work that was posted take effect.
	 */
	ActivityController<SuyunAddressInfoActivity> address(int state, String last) {
		Intent intent = new Intent(app, SuyunAddressInfoActivity.class).putExtra("state", state)
				.putExtra("addressLast", last).putExtra("nameLast", "").putExtra("phoneLast", "");
		ActivityController<SuyunAddressInfoActivity> c = Robolectric.buildActivity(SuyunAddressInfoActivity.class, intent).setup();
		idle(1);
		return c;
	}

	@Test
	public void addressEntryFillsFromFixAndSearchAndReturnsJson() throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9042);
		fix.setLongitude(116.4074);
		// The fix is seeded before the activity starts, so it is found when the activity reads the
		// last known location.
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		SuyunAddressInfoActivity a = address(2, "").get();
		assertEquals("收货信息", text(a.windowTitle));
		assertEquals("请输入收货人姓名", a.nameField.getHint().toString());
		// no address given: the fix (in Baidu coordinates) fills it
		assertEquals(39.9042 + 0.0075, a.latitude, 0.002);
		assertEquals(String.format("%.6f,%.6f", a.latitude, a.longitude), a.addressField.getText().toString());
		// With an address but no contact name, OK is refused with the contact toast; the phone
		// check comes after this one.
		a.okButton.performClick();
		assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());

		a.addressField.performClick();
		// Tapping the address field starts a search for a result, with the request code from
		// DazibaoConstants.
		ShadowActivity.IntentForResult search = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(DazibaoConstants.ADDRESS_SEARCH_REQUEST_CODE, search.requestCode);
		assertEquals(AddressSearchActivity.class.getName(), app.getPackageManager().resolveActivity(search.intent, 0).activityInfo.name);
		// The keyword 望京 matches both seeded places; row 1 is expected to be 望京公园.
		PoiSearch.addPlace("望京SOHO", "朝阳区望京街10号", 39.9966, 116.4806);
		PoiSearch.addPlace("望京公园", "朝阳区广顺北大街", 40.0036, 116.4745);
		AddressSearchActivity places = Robolectric.buildActivity(AddressSearchActivity.class, new Intent(search.intent)).setup().get();
		places.keywordField.setText("望京");
		places.keywordField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(2, places.placeList.getAdapter().getCount());
		shadowOf(places.placeList).performItemClick(1);
		assertTrue(places.isFinishing());
		// This feeds the search activity's result back to `a`; the request intent identifies which
		// request it answers.
		shadowOf(a).receiveResult(search.intent, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
		assertEquals("望京公园", a.addressField.getText().toString());

		a.nameField.setText("王五");
		idle(1);
		a.okButton.performClick();
		assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
		a.phoneField.setText("13900000000");
		a.noteField.setText("东门");
		idle(1);
		a.okButton.performClick();
		assertTrue(a.isFinishing());
		// The result carries the address as a JSON string under "addressInfo"; its coordinates are
		// the chosen place's, not the GPS fix.
		JSONObject info = new JSONObject(shadowOf(a).getResultIntent().getStringExtra("addressInfo"));
		assertEquals("望京公园", info.getString("address"));
		assertEquals("王五", info.getString("contactName"));
		assertEquals("13900000000", info.getString("phone"));
		assertEquals("东门", info.getString("addressNote"));
		assertEquals(40.0036, info.getDouble("latitude"), 0);
		assertEquals(116.4745, info.getDouble("longitude"), 0);
	}

	@Test
	public void addressEntryWithoutFixRefusesEmptyAddress() {
		// No fix is seeded here, so the address stays empty and OK is refused with the address
		// toast.
		SuyunAddressInfoActivity a = address(1, "").get();
		assertEquals("发货信息", text(a.windowTitle));
		assertEquals("", a.addressField.getText().toString());
		a.okButton.performClick();
		assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
		// A non-empty addressLast is copied into the field, and state 0 shares the 发货 title.
		assertEquals("西站", text(address(0, "西站").get().addressField));
		assertEquals("发货信息", text(address(0, "西站").get().windowTitle));
	}

	/**
	 * This gives the drawable resource id the row's icon was created from, so it can be compared
	 * with R.drawable ids.
	 */
	int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.suyun_order_address_list_icon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void addressAdapterHintsIconsAndMiddleStops() {
		// The middle stop has a null phone and the last stop a null address; both still produce
		// rows.
		List<AddressInfo> stops = new ArrayList<AddressInfo>();
		stops.add(stop("北京站", "张三", "138", 39.9));
		stops.add(stop("途经站", "", null, 39.95));
		stops.add(stop(null, "李四", "139", 40.0));
		AddressAdapter adapter = new AddressAdapter(app);
		adapter.setItems(stops);
		assertEquals(3, adapter.getCount());
		int[] icons = { R.drawable.suyun_icon_start, R.drawable.suyun_icon_passby, R.drawable.suyun_icon_end };
		String[] hints = { "请输入始发地", "请输入途经地", "请输入目的地" };
		// The first row is the start and the last row the end, with other rows as pass-by stops;
		// name and phone are hidden only on middle rows.
		for (int i = 0; i < 3; i++) {
			View row = adapter.getView(i, null, null);
			assertEquals(hints[i], ((TextView) row.findViewById(R.id.suyun_order_address_list_from)).getHint().toString());
			assertEquals(icons[i], icon(row));
			int shown = i == 1 ? View.GONE : View.VISIBLE;
			assertEquals(shown, row.findViewById(R.id.suyun_order_address_list_name).getVisibility());
			assertEquals(shown, row.findViewById(R.id.suyun_order_address_list_phone).getVisibility());
		}
		// With middle stops turned off and the items set again, the list drops the pass-by stop
		// and row 1 becomes the end stop.
		adapter.setShowMiddle(false);
		adapter.setItems(stops);
		assertEquals(2, adapter.getCount());
		View last = adapter.getView(1, null, null);
		assertEquals(R.drawable.suyun_icon_end, icon(last));
		assertEquals("李四", text(last.findViewById(R.id.suyun_order_address_list_name)));
	}
}
