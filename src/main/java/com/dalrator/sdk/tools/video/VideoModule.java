/*
 * A bare SpotliveModule subclass: construction forwards the context and nothing is overridden.
 */
package com.dalrator.sdk.tools.video;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class VideoModule extends SpotliveModule {

	public VideoModule(Context context) {
		super(context);
	}
}
