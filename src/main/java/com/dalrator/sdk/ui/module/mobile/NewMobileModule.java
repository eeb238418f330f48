/*
 * A screen module that adds nothing to the base title, loading and content views.
 */
package com.dalrator.sdk.ui.module.mobile;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class NewMobileModule extends SpotliveModule {

	public NewMobileModule(Context context) {
		super(context);
	}
}
