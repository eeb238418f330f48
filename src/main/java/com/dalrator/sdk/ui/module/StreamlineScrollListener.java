/*
 * Pages a StreamlineModule's list: when scrolling stops with the last row visible, it sets the
 * module's loading flag, shows the loading view and starts an ItemLoadTask for the next page.
 * StreamlineSearchClickListener checks the same loading flag, so a running search blocks paging
 * and a running page load blocks a search.
 */
package com.dalrator.sdk.ui.module;

import android.view.View;
import android.widget.AbsListView;

import com.dalrator.sdk.ui.module.task.ItemLoadTask;

/**
 * When the list stops at its last row, loads the page after the stored items.
 */
class StreamlineScrollListener implements AbsListView.OnScrollListener {
	final StreamlineModule module;

	StreamlineScrollListener(StreamlineModule module) {
		this.module = module;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Returns unless the list is idle, nothing is loading, and the last row is visible; with
		// 30 rows and row 28 last visible, it returns.
		if (scrollState != SCROLL_STATE_IDLE || module.loading
				|| view.getLastVisiblePosition() < view.getCount() - 1)
			return;
		// Raised before the task starts so repeated idle events can't queue a second load.
		module.loading = true;
		module.loadingView.setVisibility(View.VISIBLE);
		// The next page follows from the count of items already held.
		module.pageIndex = ItemLoadTask.nextPage(module.items.size());
		module.pageLoadTask = new ItemLoadTask(module.context, module.moduleData.getParentId(), module.pageIndex, module);
		module.pageLoadTask.execute();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
