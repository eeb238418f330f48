/*
 * Handles a pick in the category popup: a new category is stored on the owner, shown in the label,
 * the popup closes and the adapter is reloaded with the owner's goods filtered by that category.
 */
package com.dalrator.sdk.ui.module.store;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final TireKindModule owner;

	FilterItemClickListener(TireKindModule owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String product = owner.categories.get(position);
		// Picking the category that is already selected only closes the popup and skips the
		// refilter.
		if (owner.selectedCategory == null || !owner.selectedCategory.equals(product)) {
			owner.selectedCategory = product;
			owner.priceBrandView.setText("" + owner.selectedCategory + ")");
			owner.categoryPopup.dismiss();
            owner.goodsAdapter.setGoods(owner.filterGoods(owner.selectedCategory));
            owner.goodsAdapter.refresh();
		} else {
			owner.categoryPopup.dismiss();
		}
	}

}
