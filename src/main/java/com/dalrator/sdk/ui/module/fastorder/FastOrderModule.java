/*
 * A screen module that adds nothing to the base title, loading and content views.
 */
package com.dalrator.sdk.ui.module.fastorder;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class FastOrderModule extends SpotliveModule {

	public FastOrderModule(Context context) {
		super(context);
	}
}
