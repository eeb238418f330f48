/*
 * Shows a short toast with a fixed message, using as its context whatever AppContextHolder's
 * activity reference returns from get().
 */
package com.dalrator.sdk.pay;

import android.content.Context;
import android.widget.Toast;

import com.dalrator.myapp.AppContextHolder;

/**
 * NewOrderCallback's owner: reports a submitted subsidy order.
 */
public class SubsidyOrderSubmitter {

	static void onOrderSubmitted() {
		Toast.makeText((Context) AppContextHolder.getActivityReference().get(), "订单已提交", Toast.LENGTH_SHORT).show();
	}
}
