/*
 * A SpotliveModule adding nothing: its constructor just passes the context up.
 */
package com.dalrator.sdk.pay;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class ExpressModule extends SpotliveModule {

	public ExpressModule(Context context) {
		super(context);
	}
}
