/*
 * Contains only a constructor, which forwards the Context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class PublicQueryModule extends SpotliveModule {

	public PublicQueryModule(Context context) {
		super(context);
	}
}
