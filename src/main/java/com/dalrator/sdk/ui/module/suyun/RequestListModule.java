/*
 * A module type with only a constructor, which passes the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class RequestListModule extends SpotliveModule {

	public RequestListModule(Context context) {
		super(context);
	}
}
