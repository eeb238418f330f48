/*
 * Connects the details module's DataLoader to rendering: each onLoad call redraws the screen
 * through showOrderDetails.
 */
package com.dalrator.sdk.ui.module.store.model;

import com.dalrator.sdk.tools.DataLoader;

class DetailsLoadListener implements DataLoader.LoadListener {
	final SubsidyOrderDetailsModule module;

	DetailsLoadListener(SubsidyOrderDetailsModule module) {
		this.module = module;
	}

	@Override
	public void onLoad() {
		module.showOrderDetails();
	}
}
