/*
 * Wholly SpotliveModule's behaviour; the class only forwards the Context on construction.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class SoundRecordModule extends SpotliveModule {

	public SoundRecordModule(Context context) {
		super(context);
	}
}
