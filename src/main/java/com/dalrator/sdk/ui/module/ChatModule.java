/*
 * Holds no state; the single constructor calls SpotliveModule's with the given context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ChatModule extends SpotliveModule {

	public ChatModule(Context context) {
		super(context);
	}
}
