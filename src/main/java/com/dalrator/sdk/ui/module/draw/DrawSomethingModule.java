/*
 * A screen module that adds nothing to the base title, loading and content views.
 */
package com.dalrator.sdk.ui.module.draw;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class DrawSomethingModule extends SpotliveModule {

	public DrawSomethingModule(Context context) {
		super(context);
	}
}
