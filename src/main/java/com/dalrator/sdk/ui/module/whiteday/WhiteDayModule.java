/*
 * A module type with no behaviour of its own beyond passing the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.whiteday;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class WhiteDayModule extends SpotliveModule {

	public WhiteDayModule(Context context) {
		super(context);
	}
}
