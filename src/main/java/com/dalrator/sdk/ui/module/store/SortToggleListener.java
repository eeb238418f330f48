/*
 * Click handler that flips the owner's sortAscending flag, sets the price order label to match,
 * and gives sortedGoods back to the adapter for a refresh.
 */
package com.dalrator.sdk.ui.module.store;

import android.view.View;

class SortToggleListener implements View.OnClickListener {

	final TireKindModule owner;

	SortToggleListener(TireKindModule owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.sortAscending) {
			owner.sortAscending = false;
		} else {
			owner.sortAscending = true;
		}
		if (owner.sortAscending) {
			owner.priceOrderView.setText("价格(从高到低)");
		} else {
			owner.priceOrderView.setText("价格(从低到高)");
		}

		owner.goodsAdapter.setGoods(owner.sortedGoods);
		owner.goodsAdapter.refresh();
	}
}
