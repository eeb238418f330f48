/*
 * Creates a SpotliveModule for the context given; no members are added here.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ContactModule extends SpotliveModule {

	public ContactModule(Context context) {
		super(context);
	}
}
