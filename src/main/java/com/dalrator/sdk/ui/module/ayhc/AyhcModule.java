/*
 * A screen module that keeps the base title bar, loading bar and empty content layout.
 */
package com.dalrator.sdk.ui.module.ayhc;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class AyhcModule extends SpotliveModule {

	public AyhcModule(Context context) {
		super(context);
	}
}
