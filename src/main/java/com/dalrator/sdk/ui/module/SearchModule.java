/*
 * Everything is inherited from SpotliveModule; the constructor supplies the Context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SearchModule extends SpotliveModule {

	public SearchModule(Context context) {
		super(context);
	}
}
