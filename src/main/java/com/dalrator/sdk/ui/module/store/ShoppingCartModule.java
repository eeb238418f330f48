/*
 * A module type with only a constructor, which hands the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.store;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ShoppingCartModule extends SpotliveModule {

	public ShoppingCartModule(Context context) {
		super(context);
	}
}
