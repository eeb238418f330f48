/*
 * Handles the reply to a new-order request. On success it reads the order number from the JSON
 * reply, records the number, total and creation time on the shared current SubsidyOrder, and saves
 * it. It then starts payment and notifies the submitter, while a failure is only logged.
 */
package com.dalrator.sdk.pay;

import android.app.Activity;
import android.content.Context;

import com.dalrator.myapp.AppContextHolder;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.module.store.OrderRequest;
import com.dalrator.sdk.ui.module.store.model.SubsidyOrder;

import org.json.JSONException;
import org.json.JSONObject;

class NewOrderCallback implements OrderRequest.Callback {

    final SubsidyOrderSubmitter parent;
    private final StringBuffer buffer;

    NewOrderCallback(SubsidyOrderSubmitter _parent, StringBuffer _buffer) {
        this.parent = _parent;
        buffer = _buffer;
    }


    @Override
    public void onOrderCreated(String order, double money) {
        Logger.log("新订单接口", order);
        try {
            JSONObject json = new JSONObject(order);
            // A reply without "orderNumber" is ignored, so nothing is saved or paid.
            if (json.has("orderNumber")) {
                String orderNumber = json.getString("orderNumber");
                // The total is the current order's install money plus the amount passed in: for
                // example, 30.0 + 20.0 gives 50.0.
                double totalMoney = SubsidyOrder.current.getInstallMoney()
                        + money;
                SubsidyOrder.current.setOrderNumber(orderNumber);
                SubsidyOrder.current.setTotalMoney(totalMoney);
                // The creation time is stored as whole seconds since the epoch, as a string.
                SubsidyOrder.current.setCreateTime(System.currentTimeMillis()
                        / 1000 + "");
                SubsidyOrder.saveOrder(SubsidyOrder.current, (Context) AppContextHolder.getActivityReference().get());
                // Start paying for the order that was just created
                OrderPayment payService = new OrderPayment(
                        (Activity) AppContextHolder.getActivityReference().get(), orderNumber, buffer.toString(), true);
                payService.pay(totalMoney);
                SubsidyOrderSubmitter.onOrderSubmitted();
            }
        } catch (JSONException e) {
            // Malformed JSON is printed and swallowed, so no payment starts.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        Logger.log("新订单接口", "onFailed");
    }
}
