package com.dalrator.sdk.ui.module;

import android.view.View;
import android.widget.AdapterView;

import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;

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
		Object row = parent.getItemAtPosition(position);
		if (!(row instanceof Integer))
			return;
		Item item = (Item) module.items.get(((Integer) row).intValue());
		DataManager.openItem(item.getItemId(), item.getParentId(), Integer.parseInt(item.getType()), item.getOption1(), item.getSpotLayout(), SpotliveEngine.nextUiPrefs, module.moduleContext);
	}
}
