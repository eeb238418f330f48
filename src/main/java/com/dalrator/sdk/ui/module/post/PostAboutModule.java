/*
 * An AboutModule subclass that adds nothing beyond its constructor.
 */
package com.dalrator.sdk.ui.module.post;

import android.content.Context;

import com.dalrator.sdk.ui.module.AboutModule;

/**
 * The about screen (type 100000053).
 */
public class PostAboutModule extends AboutModule {

	public PostAboutModule(Context context) {
		super(context);
	}
}
