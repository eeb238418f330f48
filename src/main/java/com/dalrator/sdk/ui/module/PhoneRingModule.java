/*
 * A SpotliveModule built from the given context, with no members of its own.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PhoneRingModule extends SpotliveModule {

	public PhoneRingModule(Context context) {
		super(context);
	}
}
