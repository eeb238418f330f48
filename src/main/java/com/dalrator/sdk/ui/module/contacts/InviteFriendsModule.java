/*
 * A screen module that keeps only the base title, loading and content views.
 */
package com.dalrator.sdk.ui.module.contacts;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class InviteFriendsModule extends SpotliveModule {

	public InviteFriendsModule(Context context) {
		super(context);
	}
}
