package com.dalrator.sdk.ui.module.store;

import android.content.Context;

/**
 * Type 200: the common list theme, a list of the item's children.
 */
public class CommonThemeModule extends ItemListModule {

	public CommonThemeModule(Context context) {
		super(context);
	}
}
