/*
 * Delegates construction to SpotliveModule with the context and adds no other code.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class HotelsThemeModule extends SpotliveModule {

	public HotelsThemeModule(Context context) {
		super(context);
	}
}
