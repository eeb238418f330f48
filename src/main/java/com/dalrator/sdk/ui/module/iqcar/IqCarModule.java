/*
 * A screen module that adds nothing to the base title, loading and content views.
 */
package com.dalrator.sdk.ui.module.iqcar;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class IqCarModule extends SpotliveModule {

	public IqCarModule(Context context) {
		super(context);
	}
}
