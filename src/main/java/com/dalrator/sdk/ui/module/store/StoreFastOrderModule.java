/*
 * A module type with no behaviour of its own; its constructor only forwards the context to
 * SpotliveModule.
 */
package com.dalrator.sdk.ui.module.store;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class StoreFastOrderModule extends SpotliveModule {

	public StoreFastOrderModule(Context context) {
		super(context);
	}
}
