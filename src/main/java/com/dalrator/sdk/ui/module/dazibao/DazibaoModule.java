/*
 * A screen module that keeps only the base title, loading and content views.
 */
package com.dalrator.sdk.ui.module.dazibao;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class DazibaoModule extends SpotliveModule {

	public DazibaoModule(Context context) {
		super(context);
	}
}
