/*
 * A themed screen module that keeps the base title bar, loading bar and content layout.
 */
package com.dalrator.sdk.ui.module.ayhc;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class AyhcThemeModule extends SpotliveModule {

	public AyhcThemeModule(Context context) {
		super(context);
	}
}
