/*
 * Handles a tap on the kind list: the tapped kind becomes the owner's keyword, its category is
 * loaded with start index -1, and the search layout is hidden.
 */
package com.dalrator.sdk.ui.module.store;

import android.view.View;
import android.widget.AdapterView;

class StoreItemClickListener implements AdapterView.OnItemClickListener {

	final TireKindModule owner;

	StoreItemClickListener(TireKindModule owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		position = position - owner.kindListView.getHeaderViewsCount();
		// Taps on header rows map to negative positions and are ignored.
		if (position >= 0) {
			owner.customKeyword = owner.kinds.get(position);
			owner.loadCategory(owner.customKeyword, -1);
            owner.searchLayout.setVisibility(View.GONE);
		}
	}

}
