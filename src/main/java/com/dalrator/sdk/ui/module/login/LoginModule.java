/*
 * A login screen module with only the base title, loading and content views.
 */
package com.dalrator.sdk.ui.module.login;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class LoginModule extends SpotliveModule {

	public LoginModule(Context context) {
		super(context);
	}
}
