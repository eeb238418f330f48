/*
 * A module type that only passes its context to SpotliveModule and adds no behaviour.
 */
package com.dalrator.sdk.ui.module.store.model;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class StorePayModule extends SpotliveModule {

	public StorePayModule(Context context) {
		super(context);
	}
}
