// Stand-in for the Gexin push SDK's PushManager: there is no push service to start here. Messages
// and the client id reach the app as broadcasts to its Gexin receiver, with the extras named in
// PushConsts.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static PushManager instance;

	public static synchronized PushManager getInstance() {
		if (instance == null)
			instance = new PushManager();
		return instance;
	}

	public void initialize(Context context) {
	}
}
