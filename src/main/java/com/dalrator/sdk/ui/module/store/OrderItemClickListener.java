package com.dalrator.sdk.ui.module.store;

import android.view.View;
import android.widget.AdapterView;

import com.dalrator.sdk.tools.ClickUtil;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final TireKindModule owner;

	OrderItemClickListener(TireKindModule owner) {
		this.owner = owner;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ClickUtil.isClickAllowed())
            return;
        int rp = position - owner.goodsListView.getHeaderViewsCount();
        try {
            SelectedItem.current = owner.sortedGoods.get(rp);
            owner.openDetail(null, null, "", "", null);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }
}
