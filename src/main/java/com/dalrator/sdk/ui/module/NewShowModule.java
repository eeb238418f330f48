/*
 * All behaviour comes from SpotliveModule, which receives this class's context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class NewShowModule extends SpotliveModule {

	public NewShowModule(Context context) {
		super(context);
	}
}
