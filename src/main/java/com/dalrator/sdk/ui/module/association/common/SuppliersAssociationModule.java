/*
 * Subclasses SpotliveModule without adding members; its constructor hands the Context it receives
 * to the base class.
 */
package com.dalrator.sdk.ui.module.association.common;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SuppliersAssociationModule extends SpotliveModule {

	public SuppliersAssociationModule(Context context) {
		super(context);
	}
}
