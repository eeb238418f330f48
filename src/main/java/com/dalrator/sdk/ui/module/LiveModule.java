/*
 * Wholly inherited from SpotliveModule; construction forwards the supplied context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class LiveModule extends SpotliveModule {

	public LiveModule(Context context) {
		super(context);
	}
}
