/*
 * Forwards the loader's completion to the module's refreshView, which fills the addresses and
 * starts route planning.
 */
package com.dalrator.sdk.ui.module.suyun;

import com.dalrator.sdk.tools.DataLoader;

/**
 * 加载完毕回调
 */
class RefreshCallback implements DataLoader.LoadListener {
	final OrderConfirmModule module;
	
	RefreshCallback(OrderConfirmModule module) {
		this.module = module;
	}
	
	@Override
	public void onLoad() {
		 module.refreshView();
	}

}
