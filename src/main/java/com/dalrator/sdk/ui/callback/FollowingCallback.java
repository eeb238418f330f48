package com.dalrator.sdk.ui.callback;

import java.util.List;

public interface FollowingCallback {

	// ids: the followed item ids (Long) the server gave
	public void onFollowingLoaded(List ids);
}
