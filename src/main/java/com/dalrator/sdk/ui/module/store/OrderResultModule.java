/*
 * A screen module that adds nothing to the base title, loading and content views.
 */
package com.dalrator.sdk.ui.module.store;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class OrderResultModule extends SpotliveModule {

	public OrderResultModule(Context context) {
		super(context);
	}
}
