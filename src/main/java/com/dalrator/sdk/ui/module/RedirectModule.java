/*
 * Inherits everything from SpotliveModule and hands it the context when constructed.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class RedirectModule extends SpotliveModule {

	public RedirectModule(Context context) {
		super(context);
	}
}
