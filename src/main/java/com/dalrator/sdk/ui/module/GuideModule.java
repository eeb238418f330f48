/*
 * Declares no members other than a constructor handing the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class GuideModule extends SpotliveModule {

	public GuideModule(Context context) {
		super(context);
	}
}
