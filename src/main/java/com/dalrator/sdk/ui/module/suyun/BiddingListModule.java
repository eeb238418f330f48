/*
 * A module type whose constructor only hands the context to SpotliveModule.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class BiddingListModule extends SpotliveModule {

	public BiddingListModule(Context context) {
		super(context);
	}
}
