/*
 * Inherits everything from SpotliveModule; construction just forwards the context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class Theme5Module extends SpotliveModule {

	public Theme5Module(Context context) {
		super(context);
	}
}
