package com.dalrator.sdk.ui.module;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;

import java.util.List;

/**
 * Opens the tapped row's item; header rows are ignored.
 */
class BigtripItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeBigtripModule module;

	BigtripItemClickListener(ThemeBigtripModule module) {
		this.module = module;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		open(parent.getItemAtPosition(position), module.items, module.context);
	}

	/** Opens items' item at the row's position; a header row (no Integer) is ignored. */
	static void open(Object row, List items, Context context) {
		if (!(row instanceof Integer))
			return;
		Item item = (Item) items.get(((Integer) row).intValue());
		DataManager.openItem(item.getItemId(), item.getParentId(), Integer.parseInt(item.getType()), item.getOption1(), item.getSpotLayout(), SpotliveEngine.nextUiPrefs, context);
	}
}
