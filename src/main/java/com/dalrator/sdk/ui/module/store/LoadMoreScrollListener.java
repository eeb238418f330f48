/*
 * Records the last visible row in onScroll. When scrolling goes idle with that row being the
 * list's final one, it asks the owner to load more goods for the current keyword.
 */
package com.dalrator.sdk.ui.module.store;

import android.util.Log;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final TireKindModule owner;

	LoadMoreScrollListener(TireKindModule owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (owner.lastVisibleIndex == view.getCount() - 1&&scrollState==SCROLL_STATE_IDLE) {
			// load the next page from the smallest non-zero index among the loaded goods
			int currentLastIdx = 0;
			for (int i = 0; i < owner.allGoods.size(); i++) {
				int index = owner.allGoods.get(i).getIndex();
				if (currentLastIdx == 0)
					currentLastIdx = index;
				if (index < currentLastIdx)
					currentLastIdx = index;
			}
			// With no goods loaded the loop never runs, so 0 is passed as the start index.
			owner.loadCategory(owner.customKeyword, currentLastIdx);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first visible row 10 with 5 visible rows gives a last index of 14.
		owner.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		Log.d("StoreInfo", "lastItem:" + owner.lastVisibleIndex);
	}

}
