package com.dalrator.sdk.ui.module;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The slide strip a list shows as its header; clear() empties it.
 */
public class SlideViewModule extends LinearLayout {

	public SlideViewModule(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void clear() {
		removeAllViews();
	}
}
