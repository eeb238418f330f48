package com.dalrator.sdk.ui.module.store;

import android.view.View;

class AddClickListener implements View.OnClickListener {

	final TireKindModule owner;

	AddClickListener(TireKindModule owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View paramView) {
		if (owner.goodsPresenter.getItemCount() != 0) {
			owner.goodsPresenter.showAt(owner.typeLayout);
		}
	}

}
