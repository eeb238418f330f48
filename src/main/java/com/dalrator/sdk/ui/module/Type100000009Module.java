/*
 * Has only a constructor, which hands the supplied Context to the SpotliveModule base class.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class Type100000009Module extends SpotliveModule {

	public Type100000009Module(Context context) {
		super(context);
	}
}
