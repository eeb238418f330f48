package com.dalrator.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dalrator.sdk.tools.Logger;

/**
 * Pays an order through Alipay. The pay call blocks, so it runs on its own thread; the result
 * comes back on the main thread.
 */
public class OrderPayment {

	private Activity activity;
	private String orderNumber;
	private String subject;
	private boolean showResult;

	public OrderPayment(Activity activity, String orderNumber, String subject, boolean showResult) {
		this.activity = activity;
		this.orderNumber = orderNumber;
		this.subject = subject;
		this.showResult = showResult;
	}

	public void pay(double total) {
		final String orderInfo = "out_trade_no=\"" + orderNumber + "\"&subject=\"" + subject + "\"&total_fee=\"" + total + "\"";
		new Thread() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(orderInfo);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						onPayResult(result);
					}
				});
			}
		}.start();
	}

	private void onPayResult(String result) {
		Logger.log("支付结果", result);
		// resultStatus 9000 is the only paid answer
		boolean paid = result.startsWith("resultStatus={9000}");
		if (showResult) {
			Toast.makeText(activity, paid ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
		}
	}
}
