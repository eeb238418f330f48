/*
 * Only a constructor, which hands the context to SpotliveModule; all behaviour is inherited.
 */
package com.dalrator.sdk.tools.card;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class DiaomaoCardModule extends SpotliveModule {

	public DiaomaoCardModule(Context context) {
		super(context);
	}
}
