/*
 * Inherits every behaviour from SpotliveModule and supplies only the context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class Type9Module extends SpotliveModule {

	public Type9Module(Context context) {
		super(context);
	}
}
