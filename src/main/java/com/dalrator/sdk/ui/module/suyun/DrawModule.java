/*
 * A module type with no behaviour beyond passing its context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class DrawModule extends SpotliveModule {

	public DrawModule(Context context) {
		super(context);
	}
}
