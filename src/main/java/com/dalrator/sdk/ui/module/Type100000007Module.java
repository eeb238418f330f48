/*
 * A SpotliveModule subclass without fields or methods; its constructor simply forwards the context
 * to super.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class Type100000007Module extends SpotliveModule {

	public Type100000007Module(Context context) {
		super(context);
	}
}
