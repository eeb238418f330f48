/*
 * A SpotliveModule built from the given context, adding no further code.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class TvModule extends SpotliveModule {

	public TvModule(Context context) {
		super(context);
	}
}
