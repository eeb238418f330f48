/*
 * Handles a tap on the goods list: once ClickUtil lets the tap through, it stores the tapped goods
 * in SelectedItem.current and asks the owner to open the detail.
 */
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
        // Subtracting the header rows maps the list position onto sortedGoods; any exception from
        // the lookup or from opening the detail is printed and ignored.
        int goodsIndex = position - owner.goodsListView.getHeaderViewsCount();
        try {
            SelectedItem.current = owner.sortedGoods.get(goodsIndex);
            owner.openDetail(null, null, "", "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
