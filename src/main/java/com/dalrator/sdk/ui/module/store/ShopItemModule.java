/*
 * Declares a module type that adds nothing to SpotliveModule beyond passing the context to it.
 */
package com.dalrator.sdk.ui.module.store;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ShopItemModule extends SpotliveModule {

	public ShopItemModule(Context context) {
		super(context);
	}
}
