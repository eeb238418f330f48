/*
 * Click handler that shows the owner's category popup at its type layout, and only when the popup
 * holds items.
 */
package com.dalrator.sdk.ui.module.store;

import android.view.View;

class AddClickListener implements View.OnClickListener {

	final TireKindModule owner;

	AddClickListener(TireKindModule owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View paramView) {
		if (owner.categoryPopup.getItemCount() != 0) {
			owner.categoryPopup.showAt(owner.typeLayout);
		}
	}

}
