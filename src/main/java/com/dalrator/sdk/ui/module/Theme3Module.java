/*
 * A SpotliveModule subclass that adds nothing beyond its context-forwarding constructor.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class Theme3Module extends SpotliveModule {

	public Theme3Module(Context context) {
		super(context);
	}
}
