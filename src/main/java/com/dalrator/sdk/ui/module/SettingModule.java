/*
 * Declares nothing beyond handing its Context to the SpotliveModule constructor.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SettingModule extends SpotliveModule {

	public SettingModule(Context context) {
		super(context);
	}
}
