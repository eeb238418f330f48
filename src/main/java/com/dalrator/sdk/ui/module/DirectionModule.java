/*
 * Inherits everything from SpotliveModule; its constructor just hands over the Context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class DirectionModule extends SpotliveModule {

	public DirectionModule(Context context) {
		super(context);
	}
}
