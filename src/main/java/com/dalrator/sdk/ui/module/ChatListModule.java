/*
 * All behaviour is SpotliveModule's; this class only supplies the context on construction.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ChatListModule extends SpotliveModule {

	public ChatListModule(Context context) {
		super(context);
	}
}
