/*
 * Tests of the saved-order list (type 100000071), the order details (type 100000072) and
 * TimeChooser. order() builds a full SubsidyOrder with an install store. show() runs the main
 * looper 600 ms on and builds the Stage that was started. finishTasks() waits for the serial
 * AsyncTask queue to empty. details() opens an order's details while holding AppServer's lock, so
 * the module can be checked before the server's payment status arrives, and then lets the status
 * arrive.
 */
package com.dalrator.sdk.ui.module.store.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dalrator.apps.main.ServerConfig;
import com.dalrator.apps.toubiaobaogongkaiban.R;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.pay.GoodsItem;
import com.dalrator.sdk.ui.stage.base.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/** Saved orders (type 100000071), order details (type 100000072), time chooser. */
@RunWith(RobolectricTestRunner.class)
public class SubsidyOrderScreensTest {
	Application app;
	Stage stage;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		new SpotliveEngine(app);
		ServerConfig.baseUrl = AppServer.start();
		AppConfig.init();
	}

	static SubsidyOrder order(String number, boolean install, String goods) {
		SubsidyOrder order = new SubsidyOrder();
		order.setOrderNumber(number);
		order.setGoodsList(GoodsItem.fromJsonList(goods));
		order.setHasInstall(install);
		order.setInstallMoney(50d);
		order.setTotalMoney(170.5);
		// Creation time in seconds. The list row shows it as a date that parses back to
		// 1433116800000 ms.
		order.setCreateTime("1433116800");
		order.setInstallStore(Store.fromJson("{\"storeName\":\"朝阳轮胎安装店\",\"storeAddress\":\"北京朝阳路1号\",\"storePhone\":\"01012345678\",\"lat\":40.0281,\"lon\":116.4121}"));
		return order;
	}

	/** Builds the stage the last tap started and gives its module. */
	Object show() {
		// Work posted with up to 600 ms delay runs before the stage is built.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		stage = Robolectric.buildActivity(Stage.class, shadowOf(app).getNextStartedActivity()).setup().get();
		return stage.module;
	}

	static void finishTasks() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this task runs only after every
		// task queued before it. The wait gives up silently after 20 s, and the idle then delivers
		// the results the tasks posted.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search that checks the view itself before its children and gives the first view
	 * of the class, or null.
	 */
	static View find(View view, Class type) {
		if (type.isInstance(view))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	String text(int id) {
		return ((TextView) stage.findViewById(id)).getText().toString();
	}

	@Test
	public void savedOrdersAreListedAndARowOpensItsDetails() throws Exception {
		SubsidyOrder.saveOrder(order("SO201506010001", true, "[{\"name\":\"a\",\"count\":1,\"price\":1,\"imgId\":9501,\"hasImg\":true},{\"name\":\"b\",\"count\":1,\"price\":2}]"), app);
		SubsidyOrder.saveOrder(order("SO201506010002", false, "[{\"name\":\"c\",\"count\":1,\"price\":3}]"), app);
		DataManager.openItem(null, null, 100000071, "", null, SpotliveEngine.nextUiPrefs, app);
		assertTrue(show() instanceof ShopOrderListModule);
		ListView list = (ListView) find(stage.module, ListView.class);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);

		assertEquals("SO201506010001", ((TextView) row.findViewById(R.id.shop_order_number)).getText().toString());
		assertEquals("¥ 170.5", ((TextView) row.findViewById(R.id.shop_order_money)).getText().toString());
		String time = ((TextView) row.findViewById(R.id.shop_order_time)).getText().toString();
		// Read back with this pattern, the shown time equals createTime × 1000.
		assertEquals(1433116800000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
		// one thumbnail per goods item
		assertEquals(2, ((ViewGroup) ((ViewGroup) row.findViewById(R.id.shop_order_icon_list)).getChildAt(0)).getChildCount());

		// Tapping a row makes its order the current one and opens the details screen.
		row.performClick();
		assertTrue(show() instanceof SubsidyOrderDetailsModule);
		assertEquals("SO201506010001", SubsidyOrderDetailsModule.currentOrder.getOrderNumber());
		finishTasks();
		assertEquals("SO201506010001", text(R.id.subsidy_order_details_ordernumber));
	}

	/** Opens the details of an order and lets the server's payment status arrive. */
	SubsidyOrderDetailsModule details(String number, boolean install) throws Exception {
		SubsidyOrderDetailsModule.currentOrder = order(number, install, "[{\"name\":\"a\",\"count\":2,\"price\":60.25}]");
		DataManager.openItem(null, null, 100000072, "", null, SpotliveEngine.nextUiPrefs, app);
		SubsidyOrderDetailsModule module;
		synchronized (AppServer.class) { // the server answers only after this block
			module = (SubsidyOrderDetailsModule) show();
			// The content stays hidden until the payment status arrives.
			assertEquals(View.GONE, module.contentLayout.getVisibility());
		}
		finishTasks();
		assertEquals(View.VISIBLE, module.contentLayout.getVisibility());
		return module;
	}

	@Test
	public void paymentStatusSetsTheButtonLabel() throws Exception {
		// Statuses 210 and 220 both label the button 安装完成. Orders the server does not hold,
		// including an unknown number, get 去支付.
		synchronized (AppServer.class) { // the server seeds no paid order
			AppServer.orders.put("SO201506010001", 210);
			AppServer.orders.put("SO201506010002", 220);
		}
		String[][] cases = { { "SO201506010003", "去支付" }, { "SO201506010001", "安装完成" }, { "SO201506010002", "安装完成" }, { "SO-unknown", "去支付" } };
		for (String[] c : cases) {
			details(c[0], true);
			assertEquals(c[0], c[1], text(R.id.subsidy_order_details_ok));
			stage.findViewById(R.id.subsidy_order_details_ok).performClick();
		}
		// The last case leaves its order current with status 200.
		assertEquals(200, SubsidyOrderDetailsModule.currentOrder.status);
		// only the unpaid orders' taps ask the payment service, which answers unpaid
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() < 2; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ShadowToast.showedToast("支付未完成"));
		assertEquals("6001", PayTask.ledger.get("SO201506010003"));
		assertEquals("6001", PayTask.ledger.get("SO-unknown"));
		assertFalse(PayTask.ledger.containsKey("SO201506010001") || PayTask.ledger.containsKey("SO201506010002"));
	}

	@Test
	public void storeBlockCallAndNavigation() throws Exception {
		// Without installation the store block is hidden. With it, the block shows the store's
		// address.
		assertEquals(View.GONE, details("SO201506010001", false).storeLayout.getVisibility());
		SubsidyOrderDetailsModule module = details("SO201506010001", true);
		assertEquals(View.VISIBLE, module.storeLayout.getVisibility());
		assertEquals("北京朝阳路1号", text(R.id.subsidy_order_details_address));

		// The call button first asks for confirmation, showing the number, and starts nothing.
		// Only the positive button starts the tel: intent.
		stage.findViewById(R.id.subsidy_order_details_lianxi).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(ask).getMessage().toString().contains("01012345678"));
		assertEquals(null, shadowOf(app).peekNextStartedActivity());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("tel:01012345678"), shadowOf(app).getNextStartedActivity().getData());

		// Coordinates are given as strings. The route shows 116.40 as 116.4 and uses the store's
		// lat and lon as the destination.
		SpotliveEngine.instance.getCoordinates().setLatitude("39.99");
		SpotliveEngine.instance.getCoordinates().setLongitude("116.40");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		stage.findViewById(R.id.subsidy_order_details_map).performClick();
		Intent navi = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navi.getAction());
		String route = navi.getData().toString();
		assertTrue(route, route.contains("origin=latlng:39.99,116.4|name:") && route.contains("destination=latlng:40.0281,116.4121|name:"));
	}

	@Test
	public void timeChooserWritesDashedTime() {
		TextView time = new TextView(app);
		new TimeChooser(Robolectric.buildActivity(Activity.class).setup().get(), time).show();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 9:05 is written as "-09-05": a dash before both the hour and the minute, each padded to
		// two digits.
		dialog.updateTime(9, 5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("-09-05", time.getText().toString());
	}
}
