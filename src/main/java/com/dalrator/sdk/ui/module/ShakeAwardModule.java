/*
 * Behaviour is all SpotliveModule's; construction passes the context to super.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ShakeAwardModule extends SpotliveModule {

	public ShakeAwardModule(Context context) {
		super(context);
	}
}
