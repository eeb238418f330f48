/*
 * A SpotliveModule subclass whose single constructor forwards the context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class Type21Module extends SpotliveModule {

	public Type21Module(Context context) {
		super(context);
	}
}
