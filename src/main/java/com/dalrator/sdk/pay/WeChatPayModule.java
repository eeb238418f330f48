/*
 * A SpotliveModule type with no members besides a constructor that forwards the context.
 */
package com.dalrator.sdk.pay;

import android.content.Context;

import com.dalrator.sdk.ui.module.base.SpotliveModule;

public class WeChatPayModule extends SpotliveModule {

	public WeChatPayModule(Context context) {
		super(context);
	}
}
