/*
 * A SpotliveModule subclass whose sole code calls super with the context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ReverseCheckModule extends SpotliveModule {

	public ReverseCheckModule(Context context) {
		super(context);
	}
}
