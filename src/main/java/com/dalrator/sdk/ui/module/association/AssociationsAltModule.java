/*
 * Inherits everything from SpotliveModule; the only code is a constructor forwarding the Context.
 */
package com.dalrator.sdk.ui.module.association;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class AssociationsAltModule extends SpotliveModule {

	public AssociationsAltModule(Context context) {
		super(context);
	}
}
