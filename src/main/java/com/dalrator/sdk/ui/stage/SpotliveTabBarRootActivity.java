/*
 * Lays out a weighted module frame above a fixed-height tab bar, starts the engine and then calls
 * showHome. showHome tears down the previous modules and adds one module and one tab per usable
 * item. Modules and the tab views are therefore kept at the same indexes, and a tab's index picks
 * its module. selectTab, onPause, onResume and destroyModules together ensure that only the shown
 * module gets onModuleResume and onModulePause, and only while the activity is resumed.
 */
package com.dalrator.sdk.ui.stage;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.loader.LayoutLoadTask;
import com.dalrator.sdk.ui.stage.base.DalratorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: starts the engine and shows one tab per stored top-level item (parent 0), each
 * tab holding the module its type and theme give. The tabs are rebuilt when a layout is stored.
 */
public class SpotliveTabBarRootActivity extends DalratorActivity implements LayoutLoadTask.LayoutListener {
	/**
	 * Static and only read here; while it is null, metrics() falls back to the system resources'
	 * display metrics.
	 */
	public static DisplayMetrics displayMetrics;

	SpotliveEngine engine;
	FrameLayout moduleFrame;
	LinearLayout tabBar;
	/**
	 * Holds SpotliveModule objects in the same order as the tab views in tabBar.
	 */
	List modules = new ArrayList();
	/**
	 * -1 means no tab is selected; destroyModules resets it to this value.
	 */
	int selectedTab = -1;
	/**
	 * True between onResume and onPause; selectTab and destroyModules check it so modules switched
	 * meanwhile get pause and resume calls in pairs.
	 */
	boolean resumed = false;

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	private static DisplayMetrics metrics() {
		return displayMetrics != null ? displayMetrics : Resources.getSystem().getDisplayMetrics();
	}

	/** A fetched layout was stored: rebuild the home modules from it. */
	public void onLayoutLoaded(int count) {
		// Skips the rebuild once the activity is finishing, so no modules are created on a closing
		// screen.
		if (!isFinishing())
			showHome();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static listener keeps this activity until onDestroy clears it.
		LayoutLoadTask.listener = this;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		moduleFrame = new FrameLayout(this);
		// A height of 0 with weight 1 lets the module frame take all the height the tab bar
		// leaves.
		root.addView(moduleFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		tabBar = new LinearLayout(this);
		tabBar.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
		root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.titleBarHeight));
		setContentView(root);

		// The engine must be initialised before showHome, because showHome creates every module
		// through engine.createModule.
		engine = new SpotliveEngine(this);
		engine.init(this);
		engine.attach(this);
		engine.initHandler();
		showHome();
	}

	/** Builds the home modules from the stored top-level items and shows the first. */
	void showHome() {
		destroyModules();
		List items = DataManager.loadItems(0L, 50, 1);
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) items.get(i);
			int type;
			try {
				// An item whose type is not an integer is skipped before anything is added; for
				// example, type "abc" gives neither a module nor a tab, which keeps the two lists
				// aligned.
				type = Integer.parseInt(item.getType());
			} catch (NumberFormatException e) {
				continue;
			}
			SpotliveModule module = engine.createModule(type, item.getOption1(), item.getSpotLayout(), this);
			module.setLoadEvent(new LoadEvent(item.getItemId(), item.getParentId(), LoadEvent.KIND_ITEMS));
			module.setVisibility(View.GONE);
			moduleFrame.addView(module, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			modules.add(module);
			TextView tab = new TextView(this);
			tab.setText(item.getTitle());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(AppConfig.baseTextSize - 4);
			// Each listener captures its own final copy of the index; for example, the third tab
			// added always selects modules index 2.
			final int index = modules.size() - 1;
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					selectTab(index);
				}
			});
			tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		}
		// A single module is shown without the tab bar. With no modules, nothing is selected and
		// selectedTab stays -1.
		tabBar.setVisibility(modules.size() > 1 ? View.VISIBLE : View.GONE);
		if (modules.size() > 0)
			selectTab(0);
	}

	void selectTab(int index) {
		// Reselecting the current tab skips the hide and pause, but the module is still made
		// visible and refreshed below.
		if (selectedTab >= 0 && selectedTab != index) {
			SpotliveModule old = (SpotliveModule) modules.get(selectedTab);
			old.setVisibility(View.GONE);
			if (resumed)
				old.onModulePause();
		}
		selectedTab = index;
		// Colours the tab at index with the accent colour and all other tabs with the list colour,
		// relying on tabs and modules sharing indexes.
		for (int i = 0; i < tabBar.getChildCount(); i++)
			((TextView) tabBar.getChildAt(i)).setTextColor(i == index ? AppConfig.accentColor : AppConfig.listTextColor);
		SpotliveModule module = (SpotliveModule) modules.get(index);
		module.setVisibility(View.VISIBLE);
		// Every selection refreshes the module, including reselecting the tab that is already
		// shown.
		module.refreshModule();
		if (resumed)
			module.onModuleResume();
	}

	public SpotliveModule currentModule() {
		return selectedTab >= 0 ? (SpotliveModule) modules.get(selectedTab) : null;
	}

	private void destroyModules() {
		// The shown module is paused before destruction only while resumed, matching the
		// onModuleResume it received.
		if (resumed && currentModule() != null)
			currentModule().onModulePause();
		for (int i = 0; i < modules.size(); i++)
			((SpotliveModule) modules.get(i)).onModuleDestroy();
		modules.clear();
		// Emptying the views and resetting selectedTab lets a following showHome start again from
		// index 0.
		moduleFrame.removeAllViews();
		tabBar.removeAllViews();
		selectedTab = -1;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared before the module's pause call, so any tab switch from here until onResume no
		// longer sends resume calls.
		resumed = false;
		if (currentModule() != null)
			currentModule().onModulePause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (currentModule() != null)
			currentModule().onModuleResume();
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still points at this activity, so another activity's registration
		// is kept.
		if (LayoutLoadTask.listener == this)
			LayoutLoadTask.listener = null;
		// Every module gets onModuleDestroy before the activity's own destruction runs.
		destroyModules();
		super.onDestroy();
	}
}
