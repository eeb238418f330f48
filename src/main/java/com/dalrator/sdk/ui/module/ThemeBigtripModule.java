/*
 * Shows a list of full-width images for stored items under one parent id, with a slide view as
 * header row and a faint red divider between rows. The constructor prepares the list, divider,
 * selector and slide view; initModule adds the list, loads items and attaches the adapter and
 * listeners. reloadItems replaces items from DataManager and removes the divider when only one
 * item is shown. onLoadFinish reloads the same way but redraws only when the item count changed.
 * recycle cancels the load task and drops selectedItems, and clear drops items, the list view and
 * the task.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.image.ImageOptions;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.base.ViewHolder;
import com.dalrator.sdk.ui.module.task.ItemLoadTask;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.stage.listener.LoadCallback;
import com.dalrator.sdk.ui.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ThemeBigtripModule extends SpotliveModule implements LoadCallback {

	ItemLoadTask loadTask;
	BigtripItemAdapter adapter;
	List items;
	boolean refreshing = false;
	List selectedItems = new ArrayList();
	/**
	 * Computed once in the constructor; reloadItems reapplies it whenever the list holds other
	 * than exactly one item.
	 */
	int dividerHeight;
	private ImageOptions styleConfig;
	int pageIndex;
	int pageSize;

	public ThemeBigtripModule(Context context) {
		super(context);
		refreshListView = new RefreshListView(context);
		dividerHeight = (int) DataManager.computeSize(0f, 0f, 0f);
		// An alpha of 25 out of 255 makes the red about 10 percent opaque.
		Drawable drawable = new ColorDrawable(Color.RED);
		drawable.setAlpha(25);
		refreshListView.setDivider(drawable);
		// A transparent selector: pressed rows show no highlight.
		refreshListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		styleConfig = new ImageOptions();
		// Height 0 with the full screen width.
		styleConfig.setHeight(0);
		styleConfig.setWidth(SpotliveTabBarRootActivity.getScreenWidth());

		// The slide view gets no padding and is cleared here; initModule later adds it as the
		// list's header.
		slideView = new SlideViewModule(context);
		slideView.setPadding(0, 0, 0, 0);
		slideView.clear();
	}

	/**
	 * This constructor leaves refreshListView and slideView unset; initModule needs both, and only
	 * the one-argument constructor creates them.
	 */
	public ThemeBigtripModule(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void recycle() {
		super.recycle();
		DataManager.cancelTask(loadTask);
		// The null check lets recycle run again after it has already set selectedItems to null.
		if (selectedItems != null) {
			selectedItems.clear();
			selectedItems = null;
		}
	}

	@Override
	public void refresh() {
		reloadItems();
		adapter.notifyDataSetChanged();
		super.refresh();
	}

	/**
	 * Empties the old list before replacing the reference with DataManager's result;
	 * refreshListView must already exist, since the divider height is set on it.
	 */
	private void reloadItems() {
		if (items == null)
			items = new ArrayList();
		else
			items.clear();
		items = DataManager.loadItems(moduleData.getParentId().longValue(), 50, 1);
		// a single item is shown without a divider
		if (items.size() == 1)
			refreshListView.setDividerHeight(0);
		else
			refreshListView.setDividerHeight(dividerHeight);
	}

	@Override
	public void clear() {
		super.clear();
		if (items != null) {
			items.clear();
			items = null;
		}
		if (refreshListView != null) {
			refreshListView = null;
		}
		// The task is cancelled with interrupt only when it exists and is not yet cancelled; the
		// reference is dropped only in that case.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void initModule(LoadEvent event) {
		super.initModule(event);
		initTitle();
		titleView.setVisibility(View.GONE);
		// The list is added and items loaded before the adapter is created, so its first getCount
		// sees the loaded items.
		contentLayout.addView(refreshListView, contentParams);
		reloadItems();
		adapter = new BigtripItemAdapter(context);
		refreshListView.addHeaderView(slideView);
		refreshListView.setRefreshAdapter(adapter);
		refreshListView.setVerticalScrollBarEnabled(false);
		refreshListView.setOnItemClickListener(new BigtripItemClickListener(this));
		refreshListView.setOnScrollListener(new BigtripScrollListener(this));
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadFinish() {
		loadingView.setVisibility(View.GONE);
		// Clears the refreshing flag and hides the loading view before reloading.
		refreshing = false;
		// The list is redrawn only when the count changes. For example, 10 to 15 or 10 to 5
		// redraws, but 10 to 10 with changed items does not.
		int oldCount = items.size();
		reloadItems();
		if (items.size() != oldCount)
			adapter.notifyDataSetChanged();
	}

	class BigtripItemAdapter extends BaseAdapter {
		int count;
		Context context;
		boolean selectionMode = false;

		public BigtripItemAdapter(Context context) {
			super();
			this.context = context;
		}

		public void setSelectionMode(boolean enable) {
			selectionMode = enable;
		}

		@Override
		public int getCount() {
			// Unlike the stream list adapter, this count never reloads from storage; items must be
			// non-null, which reloadItems ensures from initModule on.
			count = items.size();
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final Item item = (Item) items.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View
						.inflate(
								context,
								ResourceHelper
										.resId("R.layout.bigtrip_list_item"),
								null);
				holder.image = (SpotliveImageView) convertView
						.findViewById(ResourceHelper.resId("R.id.bigtrip_item_img"));
				holder.title = (TextView) convertView
						.findViewById(ResourceHelper.resId("R.id.bigtrip_item_title"));

				holder.title.setTextSize(AppConfig.baseTextSize - 1);
				holder.title.setTextColor(AppConfig.themeTitleColor);
				// For this one key the row's separator line is hidden; it is done only on newly
				// inflated rows, which is enough because the key does not change.
				if(SpotliveEngine.uniKey.equals("YOUR_APP_KEY_18")){
					convertView.findViewById(ResourceHelper.resId("R.id.bigtrip_item_line")).setVisibility(View.GONE);
				}
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			ImageOptions sizeConfig = DataManager.getImageSize(SpotliveTabBarRootActivity.getScreenWidth(), item);
			holder.image.setLayoutParams(new LinearLayout.LayoutParams(sizeConfig.getWidth(), sizeConfig.getHeight()));
			// A hide-title value of "1" hides the title; any other value shows it.
			if (item.getHideTitle().equals("1")) {
				holder.title.setVisibility(View.GONE);
			} else {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(item.getTitle());
			}
			// Same rule as the stream list: in selection mode only positions already in
			// selectedItems load their real image, and drawing outside selection mode adds the
			// position.
			if (selectionMode && !selectedItems.contains(Integer.valueOf(position))) {
				holder.image.setImageResource(AppConfig.defaultImage);
			} else {
				if (!selectionMode)
					selectedItems.add(Integer.valueOf(position));
				// The cache name uses the "slide" tag; loadImage gets null size options and an
				// extra true argument, not styleConfig.
				holder.imageName = DataManager.buildImageName(item.getItemId()+"", "0", AppConfig.imageScale, "slide", "0_0");
				String contentPath = DataManager.getImagePath(imageFolder, item.getTime(), holder.imageName);
				holder.image.loadImage(item.getImage(), contentPath, holder.imageName, null, Integer.valueOf(AppConfig.defaultImage), true);
			}

			return convertView;
		}

	}
}
