package com.dalrator.sdk.ui.module.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ui.module.SlideViewModule;
import com.dalrator.sdk.ui.module.callback.ModuleCallback;
import com.dalrator.sdk.ui.stage.listener.LoadCallback;
import com.dalrator.sdk.ui.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen's view tree: a title bar, a loading bar and the content layout the subclass fills
 * when it is given its load event.
 */
public class SpotliveModule extends LinearLayout implements ModuleCallback {
	public Context context;
	public LinearLayout contentLayout;
	public LinearLayout.LayoutParams contentParams;
	public LinearLayout.LayoutParams headerParams;
	public TextView titleView;
	public View loadingView;
	public LoadEvent loadEvent;
	/** What this module lists: the children of its item (parent id = the item's id). */
	public LoadEvent moduleData;
	public Item currentItem;
	public String moduleTitle = "";
	public String imageFolder;
	public List recycleList = new ArrayList();
	public SlideViewModule slideView;
	public RefreshListView refreshListView;
	/** Set by onModuleDestroy: a load that ends after it is not reported. */
	public boolean destroyed;

	public SpotliveModule(Context context) {
		super(context);
		build(context);
	}

	public SpotliveModule(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	private void build(Context ctx) {
		context = ctx;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		imageFolder = ctx.getCacheDir().getAbsolutePath() + "/images";
		titleView = new TextView(ctx);
		titleView.setGravity(Gravity.CENTER);
		titleView.setBackgroundColor(AppConfig.accentColor);
		addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.titleBarHeight));
		initTitle();
		ProgressBar bar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
		bar.setIndeterminate(true);
		loadingView = bar;
		loadingView.setVisibility(View.GONE);
		addView(loadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout = new LinearLayout(ctx);
		contentLayout.setOrientation(VERTICAL);
		addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
		headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void initTitle() {
		titleView.setTextSize(AppConfig.baseTextSize + 2);
		titleView.setTextColor(AppConfig.themeTitleColor);
		titleView.setText(moduleTitle);
	}

	public View getHeaderView() {
		return titleView;
	}

	public void setTitle(String title) {
		moduleTitle = title == null ? "" : title;
		titleView.setText(moduleTitle);
	}

	public View findView(View parent, int id) {
		return parent.findViewById(id);
	}

	/**
	 * Keeps the event, finds the module's item (its title becomes the screen title), then runs the
	 * content hooks in this order: initModule, onLoad, loadContent, onModuleCreate.
	 */
	public void setLoadEvent(LoadEvent event) {
		loadEvent = event;
		if (event.getItemId() != null) {
			moduleData = new LoadEvent(null, event.getItemId(), LoadEvent.KIND_ITEMS);
			currentItem = DataManager.findItem(event.getItemId(), event.getParentId());
			if (currentItem != null)
				setTitle(currentItem.getTitle());
		}
		initModule(event);
		onLoad(event);
		loadContent(event);
		onModuleCreate(event);
	}

	public void initModule(LoadEvent event) {
	}

	public void onLoad(LoadEvent event) {
	}

	public void loadContent(LoadEvent event) {
	}

	public void onModuleCreate(LoadEvent event) {
	}

	/** Shows the current title and content; a list module also fetches its items from the server. */
	public void refreshModule() {
		titleView.setText(moduleTitle);
		refresh();
		if (this instanceof LoadCallback && moduleData != null && SpotliveEngine.instance != null)
			SpotliveEngine.instance.dispatch(moduleData, this);
	}

	public void refresh() {
		invalidate();
	}

	public void onLoadStart() {
		loadingView.setVisibility(View.VISIBLE);
	}

	public void onLoadFinish() {
		loadingView.setVisibility(View.GONE);
	}

	/** Collects the views to release; subclasses add their own after calling this. */
	public void recycle() {
		recycleList.add(titleView);
		recycleList.add(loadingView);
	}

	public void clear() {
		contentLayout.removeAllViews();
		recycleList.clear();
	}

	public void onModulePause() {
	}

	public void onModuleResume() {
	}

	public void onModuleDestroy() {
		destroyed = true;
		recycle();
		for (Object o : recycleList) {
			if (o instanceof ImageView)
				((ImageView) o).setImageDrawable(null);
		}
		clear();
	}
}
