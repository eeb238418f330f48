/*
 * A SpotliveModule subclass with no fields or methods; its constructor passes the Context upward.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class HqAssociationModule extends SpotliveModule {

	public HqAssociationModule(Context context) {
		super(context);
	}
}
