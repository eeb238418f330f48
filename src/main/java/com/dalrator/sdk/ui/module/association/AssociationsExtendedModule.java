/*
 * All behaviour is SpotliveModule's; this class contributes only a constructor that forwards the
 * supplied Context to super.
 */
package com.dalrator.sdk.ui.module.association;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class AssociationsExtendedModule extends SpotliveModule {

	public AssociationsExtendedModule(Context context) {
		super(context);
	}
}
