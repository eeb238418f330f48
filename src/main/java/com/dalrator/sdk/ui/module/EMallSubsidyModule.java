/*
 * Only forwards the Context to SpotliveModule; there is no further code in the class.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class EMallSubsidyModule extends SpotliveModule {

	public EMallSubsidyModule(Context context) {
		super(context);
	}
}
