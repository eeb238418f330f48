/*
 * Only a constructor that hands its context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SuyunModule extends SpotliveModule {

	public SuyunModule(Context context) {
		super(context);
	}
}
