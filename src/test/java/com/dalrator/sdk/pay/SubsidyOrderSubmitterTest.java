/*
 * Tests for NewOrderCallback with a SubsidyOrderSubmitter. The order is placed in
 * SubsidyOrder.current, and created() passes the server's reply and the goods money to
 * onOrderCreated. When the reply has an order number, the order is saved with that number, a total
 * of install money plus goods money and a creation time in seconds, and then payment is asked for.
 * When the reply has no number, nothing is saved and no toast shows.
 */
package com.dalrator.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.dalrator.sdk.ui.module.store.model.SubsidyOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A new subsidy order the app server created is saved, paid (unpaid answer) and reported. */
@RunWith(RobolectricTestRunner.class)
public class SubsidyOrderSubmitterTest {
	Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Install money is 50 with installation on, so every expected total is 50 plus the goods
	 * money.
	 */
	static SubsidyOrder order(String goods) {
		SubsidyOrder order = new SubsidyOrder();
		order.setGoodsList(GoodsItem.fromJsonList(goods));
		order.setInstallMoney(50d);
		order.setHasInstall(true);
		return order;
	}

	/** The start: the order request's callback gets the server's reply and the goods money. */
	void created(String reply, double money) {
		new NewOrderCallback(new SubsidyOrderSubmitter(), new StringBuffer("205/55R16 轮胎")).onOrderCreated(reply, money);
	}

	@Test
	public void createdOrderIsSavedWithTotalAndStaysUnpaid() throws Exception {
		SubsidyOrder.current = order("[{\"name\":\"205/55R16 轮胎\",\"count\":2,\"price\":60.25,\"imgId\":9501,\"hasImg\":true}]");
		// Seconds, because the saved createTime is parsed as seconds.
		long before = System.currentTimeMillis() / 1000;
		created("{\"orderNumber\":\"SO201506020001\",\"paymentStatus\":200}", 2 * 60.25);
		assertTrue(ShadowToast.showedToast("订单已提交"));
		// The payment answer arrives asynchronously, so this waits up to 200 × 25 ms = 5 s,
		// running the main looper each round.
		for (int i = 0; i < 200 && !ShadowToast.showedToast("支付未完成"); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}

		List orders = SubsidyOrder.loadOrders(activity);
		assertEquals(1, orders.size());
		SubsidyOrder saved = (SubsidyOrder) orders.get(0);
		assertEquals("SO201506020001", saved.getOrderNumber());
		// 50 + 2 × 60.25 = 170.5.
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
	public void replyWithoutOrderNumberSavesNothing() {
		SubsidyOrder.current = order("[]");
		created("{\"error\":\"no goods\"}", 0);
		assertEquals(0, SubsidyOrder.loadOrders(activity).size());
		// A reply without an order number leaves the current order in place.
		assertNotNull(SubsidyOrder.current);
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
