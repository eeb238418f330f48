/*
 * No members of its own; the constructor calls super with the context.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class Theme7Module extends SpotliveModule {

	public Theme7Module(Context context) {
		super(context);
	}
}
