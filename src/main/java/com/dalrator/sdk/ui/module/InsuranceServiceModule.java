/*
 * Adds nothing to SpotliveModule: its one constructor calls super with the context it receives.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class InsuranceServiceModule extends SpotliveModule {

	public InsuranceServiceModule(Context context) {
		super(context);
	}
}
