/*
 * A SpotliveModule subclass declaring nothing but a constructor that passes its context up.
 */
package com.dalrator.sdk.ui.module.association;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class AssociationsBasicModule extends SpotliveModule {

	public AssociationsBasicModule(Context context) {
		super(context);
	}
}
