package com.dalrator.sdk.ui.module.store;

import android.content.Context;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.pay.GoodsItem;
import com.dalrator.sdk.ui.module.store.model.Store;
import com.dalrator.sdk.ui.module.store.model.SubsidyOrder;
import com.dalrator.sdk.ui.module.task.BaseRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Creates a subsidy order on the app server. The callback gets the server's reply and the goods
 * money (price times count, summed), or onFailed when the server gave no good answer.
 */
public class OrderRequest extends BaseRequestTask {

	public interface Callback {
		void onOrderCreated(String reply, double money);

		void onFailed();
	}

	private SubsidyOrder order;
	private Callback callback;
	private double money;

	public OrderRequest(Context context, SubsidyOrder order, Callback callback) {
		super(context);
		this.order = order;
		this.callback = callback;
		List goods = order.getGoodsList();
		for (int i = 0; goods != null && i < goods.size(); i++) {
			GoodsItem item = (GoodsItem) goods.get(i);
			money += item.getPrice() * item.getCount();
		}
	}

	@Override
	protected HttpResult runInBackground(String... params) {
		JSONObject json = DataManager.identity();
		try {
			json.put("goodsList", GoodsItem.toJson(order.getGoodsList()));
			json.put("hasInstall", order.getHasInstall());
			json.put("installStore", Store.toJson(order.getInstallStore()));
			json.put("installMoney", order.getInstallMoney());
			json.put("money", money);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return DataManager.post(AppConfig.newOrderUrl, json.toString());
	}

	@Override
	protected void onFinished(HttpResult result) {
		if (!result.isSuccess()) {
			callback.onFailed();
		} else {
			callback.onOrderCreated(result.getContent(), money);
		}
	}
}
