package com.dalrator.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.dalrator.apps.main.ServerConfig;
import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.ui.module.store.OrderRequest;
import com.dalrator.sdk.ui.module.store.model.SubsidyOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/** J10: a new subsidy order created on the app server is saved, paid (unpaid answer) and reported. */
@RunWith(RobolectricTestRunner.class)
public class SubsidyOrderSubmitterTest {
	Activity activity;

	@Before
	public void setUp() {
		ServerConfig.baseUrl = AppServer.start();
		AppConfig.init();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	static SubsidyOrder order(String goods) {
		SubsidyOrder order = new SubsidyOrder();
		order.setGoodsList(GoodsItem.fromJsonList(goods));
		order.setInstallMoney(50d);
		order.setHasInstall(true);
		return order;
	}

	/** J10's start: the order request reports to NewOrderCallback.onOrderCreated(reply, money). */
	void submit() {
		new OrderRequest(activity, SubsidyOrder.current, new NewOrderCallback(new SubsidyOrderSubmitter(), new StringBuffer("205/55R16 轮胎"))).execute();
	}

	/** Waits for the order request (AsyncTask), then runs its result on the main thread. */
	static void finishTasks() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void createdOrderIsSavedWithTotalAndStaysUnpaid() throws Exception {
		SubsidyOrder.current = order("[{\"name\":\"205/55R16 轮胎\",\"count\":2,\"price\":60.25,\"imgId\":9501,\"hasImg\":true}]");
		long before = System.currentTimeMillis() / 1000;
		submit();
		finishTasks();
		assertTrue(ShadowToast.showedToast("订单已提交"));
		for (int i = 0; i < 200 && !ShadowToast.showedToast("支付未完成"); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}

		List orders = SubsidyOrder.loadOrders(activity);
		assertEquals(1, orders.size());
		SubsidyOrder saved = (SubsidyOrder) orders.get(0);
		assertTrue(saved.getOrderNumber().startsWith("SO"));
		assertEquals(50 + 2 * 60.25, saved.getTotalMoney(), 1e-9);
		long time = Long.parseLong(saved.getCreateTime());
		assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
		GoodsItem item = (GoodsItem) saved.getGoodsList().get(0);
		assertEquals("205/55R16 轮胎", item.getName());
		assertTrue(GoodsItem.isImageValid(item));
		// payment was asked for that order and the payment service answered unpaid
		assertEquals("6001", PayTask.ledger.get(saved.getOrderNumber()));
		assertTrue(ShadowToast.showedToast("支付未完成"));
	}

	@Test
	public void replyWithoutOrderNumberSavesNothing() throws Exception {
		SubsidyOrder.current = order("[]");
		submit();
		finishTasks();
		assertEquals(0, SubsidyOrder.loadOrders(activity).size());
		assertNotNull(SubsidyOrder.current);
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
