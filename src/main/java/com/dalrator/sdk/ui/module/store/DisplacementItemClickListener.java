package com.dalrator.sdk.ui.module.store;

import android.view.View;
import android.widget.AdapterView;

/**
 * Chooses the tapped year, loads its models and shows the model list.
 */
class DisplacementItemClickListener implements AdapterView.OnItemClickListener {
	final CarYearModule owner;

	DisplacementItemClickListener(CarYearModule owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedPosition = position;
		owner.selectedYearIndex = position;
		owner.loadModels(position);
		owner.showYearList();
	}
}
