package com.dalrator.sdk.ui.module.store;

import com.dalrator.sdk.tools.goods.GoodsInfo;
import com.dalrator.sdk.ui.module.category.CategoryLoadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the goods a category load brought: a new search (-1) replaces the loaded goods, a further
 * page adds to them; then the categories, the popup and the goods list follow.
 */
class KindLoadCallback implements CategoryLoadTask.Callback {
	final TireKindModule owner;
	final int lastIndex;

	KindLoadCallback(TireKindModule owner, int lastIndex) {
		this.owner = owner;
		this.lastIndex = lastIndex;
	}

	@Override
	public void onLoaded(List<GoodsInfo> goods) {
		if (lastIndex == -1 || owner.allGoods == null) {
			owner.allGoods = new ArrayList<GoodsInfo>();
			owner.selectedCategory = null;
		}
		owner.allGoods.addAll(goods);
		owner.categories = owner.distinctCategories(owner.allGoods);
		owner.categoryPopup.setItems(owner.categories);
		owner.goodsAdapter.setGoods(owner.filterGoods(owner.selectedCategory));
		if (owner.goodsListView.getAdapter() == null) {
			owner.goodsListView.setRefreshAdapter(owner.goodsAdapter);
		}
		if (lastIndex == -1) {
			owner.goodsListView.setSelection(0);
		}
		owner.goodsAdapter.notifyDataSetChanged();
	}
}
