/*
 * All behaviour comes from SpotliveModule; this class just passes the context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class Type10Module extends SpotliveModule {

	public Type10Module(Context context) {
		super(context);
	}
}
