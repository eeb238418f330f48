package com.dalrator.sdk.pay;

import android.content.Context;
import android.widget.Toast;

import com.dalrator.myapp.AppContextHolder;
import com.dalrator.sdk.ui.module.store.OrderRequest;
import com.dalrator.sdk.ui.module.store.model.SubsidyOrder;

import java.util.List;

/**
 * Sends SubsidyOrder.current to the app server; NewOrderCallback saves and pays the created order.
 */
public class SubsidyOrderSubmitter {

	private Context context;

	public SubsidyOrderSubmitter(Context context) {
		this.context = context;
	}

	public void submit() {
		// the payment subject: the goods names
		StringBuffer buffer = new StringBuffer();
		List goods = SubsidyOrder.current.getGoodsList();
		for (int i = 0; goods != null && i < goods.size(); i++) {
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append(((GoodsItem) goods.get(i)).getName());
		}
		new OrderRequest(context, SubsidyOrder.current, new NewOrderCallback(this, buffer)).execute();
	}

	static void onOrderSubmitted() {
		Toast.makeText((Context) AppContextHolder.getActivityReference().get(), "订单已提交", Toast.LENGTH_SHORT).show();
	}
}
