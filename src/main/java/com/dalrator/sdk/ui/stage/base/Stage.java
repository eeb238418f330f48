package com.dalrator.sdk.ui.stage.base;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.ui.module.base.SpotliveModule;

/**
 * The screen an opened item shows in: it reads the item's values that DataManager.openItem kept
 * in the "next_ui" preferences, builds the module their type and theme give, hands it its load
 * event and shows it.
 */
public class Stage extends DalratorActivity {
	public SpotliveModule module;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = SpotliveEngine.nextUiPrefs;
		Long itemId = stored(prefs, DataManager.NEXT_ITEM_ID);
		Long parentId = stored(prefs, DataManager.NEXT_PARENT_ID);
		int type = prefs.getInt(DataManager.NEXT_TYPE, 0);
		String theme = prefs.getString(DataManager.NEXT_THEME, null);
		Long spotLayout = stored(prefs, DataManager.NEXT_SPOT_LAYOUT);
		module = SpotliveEngine.instance.createModule(type, theme, spotLayout, this);
		module.setLoadEvent(new LoadEvent(itemId, parentId, LoadEvent.KIND_ITEMS));
		setContentView(module);
		module.refreshModule();
	}

	private static Long stored(SharedPreferences prefs, String key) {
		return prefs.contains(key) ? Long.valueOf(prefs.getLong(key, 0)) : null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		module.onModulePause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		module.onModuleResume();
	}

	@Override
	protected void onDestroy() {
		module.onModuleDestroy();
		super.onDestroy();
	}
}
