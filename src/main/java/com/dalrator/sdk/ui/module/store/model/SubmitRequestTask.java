/*
 * Sends the order data given at construction as a POST to the submit-order URL and passes the
 * response text to an optional listener. runInBackground builds the request, sends it through
 * DataManager and returns its HttpResult, which onFinished then passes on after the base class has
 * handled it.
 */
package com.dalrator.sdk.ui.module.store.model;

import android.content.Context;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.broker.request.RequestBodyBuilder;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.ui.module.task.BaseRequestTask;

import org.apache.http.client.methods.HttpPost;

public class SubmitRequestTask extends BaseRequestTask {

    public interface ResultListener {
        void onResult(String result);
    }

    ResultListener listener;
    String data;

    public SubmitRequestTask(Context context, String data) {
        super(context);
        this.data = data;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected HttpResult runInBackground(String... params) {
        HttpPost post = new HttpPost(AppConfig.submitOrderUrl);
        RequestBodyBuilder rb = new RequestBodyBuilder(data);
        rb.applyTo(post, null);

        return DataManager.execute(post, context);
    }

    @Override
    protected void onFinished(HttpResult result) {
        super.onFinished(result);
        // With no listener set by the time the task finishes, the response content is dropped.
        if (listener != null) {
            listener.onResult(result.getContent());
        }
    }
}
