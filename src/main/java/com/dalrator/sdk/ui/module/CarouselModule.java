/*
 * Consists of a constructor that passes its context to SpotliveModule and nothing else.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class CarouselModule extends SpotliveModule {

	public CarouselModule(Context context) {
		super(context);
	}
}
