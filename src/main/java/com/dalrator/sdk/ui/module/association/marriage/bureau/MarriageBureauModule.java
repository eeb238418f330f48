/*
 * A SpotliveModule subclass with no code beyond a constructor that passes the supplied context
 * straight to super.
 */
package com.dalrator.sdk.ui.module.association.marriage.bureau;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class MarriageBureauModule extends SpotliveModule {

	public MarriageBureauModule(Context context) {
		super(context);
	}
}
