/*
 * Declares only a constructor passing the Context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class Theme4Module extends SpotliveModule {

	public Theme4Module(Context context) {
		super(context);
	}
}
