/*
 * Contains no fields or methods of its own; constructing it simply hands the given context to
 * SpotliveModule.
 */
package com.dalrator.sdk.ui.module.association;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class AssociationsDirectoryModule extends SpotliveModule {

	public AssociationsDirectoryModule(Context context) {
		super(context);
	}
}
