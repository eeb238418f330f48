/*
 * No state of its own; the context goes straight to SpotliveModule.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class UserCenterModule extends SpotliveModule {

	public UserCenterModule(Context context) {
		super(context);
	}
}
