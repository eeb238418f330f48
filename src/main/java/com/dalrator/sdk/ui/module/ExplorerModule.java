/*
 * A constructor-only SpotliveModule subclass that forwards the given context to super.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ExplorerModule extends SpotliveModule {

	public ExplorerModule(Context context) {
		super(context);
	}
}
