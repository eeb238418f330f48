/*
 * Just a constructor that hands its Context to the SpotliveModule base.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class MyAlbumModule extends SpotliveModule {

	public MyAlbumModule(Context context) {
		super(context);
	}
}
