/*
 * A SpotliveModule subclass with no added members, built from a context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ShopConfirmModule extends SpotliveModule {

	public ShopConfirmModule(Context context) {
		super(context);
	}
}
