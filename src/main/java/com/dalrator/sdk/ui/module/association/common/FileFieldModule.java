/*
 * Only a constructor, which forwards the context to SpotliveModule; everything else is inherited.
 */
package com.dalrator.sdk.ui.module.association.common;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class FileFieldModule extends SpotliveModule {

	public FileFieldModule(Context context) {
		super(context);
	}
}
