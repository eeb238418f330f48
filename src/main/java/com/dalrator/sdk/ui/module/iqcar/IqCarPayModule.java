/*
 * A payment screen module with only the base title, loading and content views.
 */
package com.dalrator.sdk.ui.module.iqcar;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class IqCarPayModule extends SpotliveModule {

	public IqCarPayModule(Context context) {
		super(context);
	}
}
