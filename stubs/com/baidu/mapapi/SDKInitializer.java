// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context the map classes run in.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	static Context context;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext();
	}
}
