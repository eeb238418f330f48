package com.dalrator.sdk.ui.module;

import android.view.View;

import com.dalrator.sdk.ui.module.task.SearchLoadTask;

/**
 * Searches the parent's items for the header's keyword; the results replace the stored list.
 */
class StreamlineSearchClickListener implements View.OnClickListener {
	final StreamlineModule module;

	StreamlineSearchClickListener(StreamlineModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		if (module.loading)
			return;
		module.loading = true;
		module.loadingView.setVisibility(View.VISIBLE);
		module.searchLoadTask = new SearchLoadTask(module.context, module.moduleData.getParentId(),
				module.searchEdit.getText().toString().trim(), module);
		module.searchLoadTask.execute();
	}
}
