package com.dalrator.sdk.ui.module;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped row's item. The adapter's getItem gives the row position; header rows give no
 * Integer and are ignored.
 */
class StreamlineItemClickListener implements AdapterView.OnItemClickListener {
	final StreamlineModule module;

	StreamlineItemClickListener(StreamlineModule module) {
		this.module = module;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BigtripItemClickListener.open(parent.getItemAtPosition(position), module.items, module.context);
	}
}
