/*
 * Relies wholly on SpotliveModule, whose constructor receives the context this class is given.
 */
package com.dalrator.sdk.tools.bank.query;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class LoanQueryModule extends SpotliveModule {

	public LoanQueryModule(Context context) {
		super(context);
	}
}
