/*
 * SpotliveModule subclass that declares nothing besides a context-forwarding constructor.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class NewMediaModule extends SpotliveModule {

	public NewMediaModule(Context context) {
		super(context);
	}
}
