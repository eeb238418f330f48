/*
 * A module type adding nothing to SpotliveModule beyond its constructor.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ShopDemoModule extends SpotliveModule {

	public ShopDemoModule(Context context) {
		super(context);
	}
}
