// Stand-in for the WeChat open SDK's WXAPIFactory: no sign-in or share service is here, so the
// IWXAPI it creates registers nothing and answers false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return false;
			}
		};
	}
}
