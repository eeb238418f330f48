/*
 * Adds nothing to SpotliveModule: the single constructor exists only to pass the given Context to
 * the base class.
 */
package com.dalrator.sdk.ui.module.association;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class AssociationsPortalModule extends SpotliveModule {

	public AssociationsPortalModule(Context context) {
		super(context);
	}
}
