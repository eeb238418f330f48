// Stand-in for the WeChat open SDK's WXAPIFactory: the IWXAPI it creates registers the app with
// the installed WeChat app (package com.tencent.mm) by a broadcast, or answers false without it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
				Intent intent = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER");
				intent.setPackage("com.tencent.mm");
				intent.putExtra("appid", id);
				intent.putExtra("package", context.getPackageName());
				context.sendBroadcast(intent);
				return true;
			}
		};
	}
}
