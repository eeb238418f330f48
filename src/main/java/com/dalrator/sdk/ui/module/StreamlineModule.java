/*
 * Shows a pull-to-refresh list of stored items under one parent id, with a search header above it
 * and a slide view as the list's header row. initModule builds the header, adds it and the list to
 * contentLayout, and wires an adapter plus click and scroll listeners that are kept in separate
 * classes and receive this module. refresh and onLoadFinish both reload items from DataManager
 * with the same arguments and notify the adapter; refresh and initModule also show the search
 * header only when a stored query finds items. recycle cancels the page and search tasks. The
 * adapter draws each row from the shared items list and uses selectedItems to decide which rows
 * load their real image.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.image.ImageOptions;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.tools.imagecache.SpotliveImageView;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.base.ViewHolder;
import com.dalrator.sdk.ui.module.task.ItemLoadTask;
import com.dalrator.sdk.ui.module.task.SearchLoadTask;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;
import com.dalrator.sdk.ui.stage.listener.LoadCallback;
import com.dalrator.sdk.ui.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class StreamlineModule extends SpotliveModule implements LoadCallback {
	
	StreamlineItemAdapter adapter;
	/**
	 * Raw list of Item shared by the module and the adapter; each reload replaces the reference
	 * instead of changing the old list.
	 */
	List items;
	int pageIndex;
	ItemLoadTask pageLoadTask;
	SearchLoadTask searchLoadTask;
	
	boolean loading = false;
	
	RelativeLayout headerLayout;
	EditText searchEdit;
	TextView searchText;
	int headerVisibility = -1;
	/**
	 * Row positions stored as Integer; rows drawn outside selection mode add their position, and
	 * in selection mode only rows already listed load their real image.
	 */
	List selectedItems = new ArrayList();

	/**
	 * This constructor leaves refreshListView and items unset; only the one-argument constructor
	 * creates them, and initModule and the adapter need both.
	 */
	public StreamlineModule(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Creates the list view and an empty items list so the adapter has a list to read before the
	 * first load.
	 */
	public StreamlineModule(Context context) {
		super(context);
		refreshListView = new RefreshListView(context);
		items = new ArrayList();
	}
	
	@Override
	public void recycle() {
		// Base recycle runs first, then the header views join recycleList and both load tasks are
		// cancelled.
		super.recycle();
		recycleList.add(headerLayout);
		recycleList.add(searchEdit);
		recycleList.add(searchText);
		DataManager.cancelTask(pageLoadTask);
		DataManager.cancelTask(searchLoadTask);
		loading = false;
	}

	@Override
	public void refresh() {
		// Same loadItems arguments as onLoadFinish and getCount, so every reload path shows the
		// same page of items.
		items = DataManager.loadItems(moduleData.getParentId().longValue(), 50, 1);
		// Notifies before super.refresh, so the list already holds the new data when the base
		// refresh runs.
		adapter.notifyDataSetChanged();
		super.refresh();
		if (hasCachedItems()) {
			showHeader();
		} else
			hideHeader();
	}
	
	// the search header is only shown when this query finds stored items
	private boolean hasCachedItems(){
		return DataManager.findItems(moduleData.getParentId(), "22", 0).size() > 0;
	}
	
	private void showHeader(){
		headerLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideHeader(){
		headerLayout.setVisibility(View.GONE);
	}
	
	
	/**
	 * Must run before headerLayout or slideView is used: initModule adds both to views right after
	 * calling it. The title is built but hidden, and taps on the search text go to
	 * StreamlineSearchClickListener.
	 */
	private void initHeader() {
		slideView = new SlideViewModule(context);
		initTitle();
		titleView.setVisibility(View.GONE);
		headerLayout = (RelativeLayout) View.inflate(context,
				ResourceHelper.resId("R.layout.search_header_view"), null);
		searchEdit = (EditText) headerLayout
				.findViewById(ResourceHelper
						.resId("R.id.search_edit_header_view"));
		searchText = (TextView) headerLayout
				.findViewById(ResourceHelper.resId("R.id.search_text"));
		searchText.setOnClickListener(new StreamlineSearchClickListener(this));
	}
	
	@Override
	public void initModule(LoadEvent event) {
		super.initModule(event);
		initHeader();
		contentLayout.addView(headerLayout, headerParams);
		// The slide view is added as a list header before the adapter is set on the next lines.
		refreshListView.addHeaderView(slideView);
		contentLayout.addView(refreshListView, contentParams);
		// Header visibility is decided once here; later changes happen only through refresh.
		if(hasCachedItems())
			showHeader();
		else
			hideHeader();
		// Created after the list is in the layout; its getCount may reload items from storage on
		// first use.
		adapter = new StreamlineItemAdapter(context);
		refreshListView.setRefreshAdapter(adapter);
		refreshListView.setVerticalScrollBarEnabled(false);
		refreshListView.setOnItemClickListener(new StreamlineItemClickListener(this));
		refreshListView.setOnScrollListener(new StreamlineScrollListener(this));
	}

	@Override
	public void onLoadStart() {

	}
	
	/**
	 * Hides the loading view, clears the loading flag and reloads items, then redraws the list.
	 */
	@Override
	public void onLoadFinish() {
		loadingView.setVisibility(View.GONE);
		loading = false;
		items = DataManager.loadItems(moduleData.getParentId().longValue(), 50, 1);
		adapter.notifyDataSetChanged();
	}

	class StreamlineItemAdapter extends BaseAdapter {
		int count;
		Context context;
		boolean selectionMode = false;
		ImageOptions sizeConfig;

		public StreamlineItemAdapter(Context context) {
			super();
			this.context = context;
		}

		public void setSelectionMode(boolean enable) {
			selectionMode = enable;
		}

		@Override
		public int getCount() {
			count = items.size();
			// reload from storage when the list is still empty
			if (count == 0) {
				items = DataManager.loadItems(moduleData.getParentId().longValue(), 50, 1);
				count = items.size();
			}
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
						.inflate(context, ResourceHelper
								.resId("R.layout.streamline_listview_item"),
								null);
				// Computed once, from the first row ever inflated: height 0 and the width that
				// getImageSize gives for that first item. Every later row reuses it for loadImage,
				// while its on-screen size is set per item below.
				if (sizeConfig == null) {
					sizeConfig = new ImageOptions();
					sizeConfig.setHeight(0);
					ImageOptions configWH = DataManager.getImageSize(SpotliveTabBarRootActivity.getScreenWidth(), item);
					sizeConfig.setWidth(configWH.getWidth());
				}
				holder.image = (SpotliveImageView) convertView
						.findViewById(ResourceHelper.resId("R.id.stream_listview_item_img"));
				holder.title = (TextView) convertView
						.findViewById(ResourceHelper.resId("R.id.stream_listview_item_title"));
				holder.subtitle = (TextView) convertView
						.findViewById(ResourceHelper.resId("R.id.stream_listview_item_subtitle"));

				holder.title.setTextSize(AppConfig.baseTextSize);
				holder.subtitle.setTextSize(AppConfig.baseTextSize - 2);
				holder.title.setTextColor(AppConfig.titleColor);
				holder.subtitle.setTextColor(AppConfig.subtitleColor);
				
				convertView.setBackgroundResource(ResourceHelper.resId("R.drawable.streamline_listview_bg_item"));
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// Recomputed for each row from the screen width and this item, so rows of different
			// items can differ in size.
			ImageOptions configWH = DataManager.getImageSize(SpotliveTabBarRootActivity.getScreenWidth(), item);
			holder.image.setLayoutParams(new LinearLayout.LayoutParams(configWH.getWidth(), configWH.getHeight()));
			holder.title.setText(item.getTitle());
			// An empty subtitle hides its view; getSubtitle must not return null, or equals
			// throws.
			if (item.getSubtitle().equals(""))
				holder.subtitle.setVisibility(View.GONE);
			else {
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(item.getSubtitle());
			}
			// In selection mode, a row whose position is not in selectedItems only shows the
			// default image. For example, with selection mode on and selectedItems holding 0 and
			// 2, rows 0 and 2 load images and row 1 shows the default.
			if (selectionMode && !selectedItems.contains(Integer.valueOf(position))){
				 holder.image.setImageResource(AppConfig.defaultImage);
				 }else {
					 if(!selectionMode)
						selectedItems.add(Integer.valueOf(position));
					 // The cache name is built from the item id with the "streamline" tag; the
					 // local path combines imageFolder, the item time and that name, and loadImage
					 // gets the remote image, path, name, shared size and fallback image.
					 holder.imageName = DataManager.buildImageName(item.getItemId()+"", "0", AppConfig.imageScale, "streamline", "0_0");
					 String contentPath = DataManager.getImagePath(imageFolder, item.getTime(), holder.imageName);
					 holder.image.loadImage(item.getImage(), contentPath, holder.imageName, sizeConfig, Integer.valueOf(AppConfig.defaultImage));
				 }
			return convertView;
		}
	}
	
}
