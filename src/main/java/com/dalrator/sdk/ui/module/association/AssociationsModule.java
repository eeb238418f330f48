/*
 * A bare SpotliveModule subclass whose constructor calls the base class with the context.
 */
package com.dalrator.sdk.ui.module.association;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class AssociationsModule extends SpotliveModule {

	public AssociationsModule(Context context) {
		super(context);
	}
}
