// Stand-in for the Alipay SDK's PayTask: no payment service is reachable here, so each order it is
// asked to pay is recorded and answered unpaid (6001, cancelled), unless a test has recorded that
// order as paid (9000) in the ledger.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

	/** out_trade_no -> resultStatus of the orders asked for */
	public static final Map<String, String> ledger = new HashMap<String, String>();

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		Matcher m = Pattern.compile("out_trade_no=\"([^\"]*)\"").matcher(orderInfo);
		String orderNumber = m.find() ? m.group(1) : "";
		synchronized (ledger) {
			String status = "9000".equals(ledger.get(orderNumber)) ? "9000" : "6001";
			ledger.put(orderNumber, status);
			return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
		}
	}
}
