/*
 * Inherits all behaviour from SpotliveModule, constructing it with the supplied context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class AccountBillModule extends SpotliveModule {

	public AccountBillModule(Context context) {
		super(context);
	}
}
