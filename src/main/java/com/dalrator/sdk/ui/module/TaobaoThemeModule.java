/*
 * All behaviour is inherited from SpotliveModule, which receives the context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class TaobaoThemeModule extends SpotliveModule {

	public TaobaoThemeModule(Context context) {
		super(context);
	}
}
