/*
 * A SpotliveModule subclass that overrides nothing and forwards its context to super.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class CommentsModule extends SpotliveModule {

	public CommentsModule(Context context) {
		super(context);
	}
}
