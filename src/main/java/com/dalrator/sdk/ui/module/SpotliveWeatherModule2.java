/*
 * Relies entirely on SpotliveModule; the single constructor forwards whatever Context it is given.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SpotliveWeatherModule2 extends SpotliveModule {

	public SpotliveWeatherModule2(Context context) {
		super(context);
	}
}
