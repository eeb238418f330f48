// Stand-in for the Gexin push SDK's internal controller class c: c.a() is its single instance and
// b(context) stops the push service, which the stand-in does not run.
package com.igexin.sdk;

import android.content.Context;

public class c {

	private static final c instance = new c();

	public static c a() {
		return instance;
	}

	public void b(Context context) {
	}
}
