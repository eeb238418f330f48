package com.dalrator.sdk.ui.module.suyun;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

/**
 * Module type 100000055; also holds the icon sizes (px) of the suyun screens.
 */
public class Dimens extends SpotliveModule {

	public static int iconSize = 48;
	public static int listIconSize = 60;

	public Dimens(Context context) {
		super(context);
	}
}
