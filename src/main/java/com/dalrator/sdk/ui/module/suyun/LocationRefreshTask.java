package com.dalrator.sdk.ui.module.suyun;

import java.util.TimerTask;

/**
 * Each tick asks the map's handler to post the position and redraw the markers.
 */
class LocationRefreshTask extends TimerTask {
	final SuyunMapModule module;

	LocationRefreshTask(SuyunMapModule module) {
		this.module = module;
	}

	@Override
	public void run() {
		module.handler.sendEmptyMessage(0);
	}
}
