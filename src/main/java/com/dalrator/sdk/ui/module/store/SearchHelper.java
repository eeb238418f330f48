/*
 * Wraps a PopupWindow around a ListView whose ArrayAdapter shows the categories list. setItems
 * replaces that list's contents in place and then notifies the adapter. The owner sets the tap
 * listener and chooses the anchor.
 */
package com.dalrator.sdk.ui.module.store;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The category popup of the tyre goods screen: a list of the categories of the loaded goods,
 * dropped down under an anchor view.
 */
class SearchHelper {
	private final List categories = new ArrayList();
	private final ArrayAdapter adapter;
	final ListView listView;
	private final PopupWindow popup;

	SearchHelper(Context context) {
		// The adapter is backed by categories itself, so the list must be changed in place and
		// never reassigned.
		adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, categories);
		listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setBackgroundColor(Color.WHITE);
		// Focusable (the last argument), so the popup takes touches and key events while it is
		// shown.
		popup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// With a background set and outside touches enabled, a touch outside the popup closes it.
		popup.setOutsideTouchable(true);
	}

	void setListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	void setItems(List items) {
		categories.clear();
		// For example, setting ["a","b"] after ["x"] leaves exactly ["a","b"], and a later
		// getItemCount returns 2.
		categories.addAll(items);
		adapter.notifyDataSetChanged();
	}

	int getItemCount() {
		return categories.size();
	}

	void showAt(View anchor) {
		popup.showAsDropDown(anchor);
	}

	void dismiss() {
		popup.dismiss();
	}
}
