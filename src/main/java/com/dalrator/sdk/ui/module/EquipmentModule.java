/*
 * Its behaviour is entirely SpotliveModule's, built from the context passed in.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class EquipmentModule extends SpotliveModule {

	public EquipmentModule(Context context) {
		super(context);
	}
}
