/*
 * Searches Baidu places by keyword and returns the tapped one to the caller as the activity
 * result. onCreate builds the keyword field and the list in code, then creates the PoiSearch. The
 * search action on the keyboard sends the trimmed keyword. onGetPoiResult replaces places and
 * rebuilds the rows from it. A tap reads places at the tapped row's position, so rows and places
 * must stay in the same order.
 */
package com.dalrator.sdk.ui.module.dazibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.stage.base.DalratorActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地点搜索, opened by ADDRESS_SEARCH_ACTION: a keyword field and the places found; a tapped place
 * goes back as "address_from" (JSON: addressKey, lonKey, latKey).
 */
public class AddressSearchActivity extends DalratorActivity implements OnGetPoiSearchResultListener {
	public EditText keywordField;
	public ListView placeList;
	/**
	 * Holds the latest search's places, in the same order as the list rows, so a row position
	 * indexes this list.
	 */
	List<PoiInfo> places = new ArrayList<PoiInfo>();
	PoiSearch search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		keywordField = new EditText(this);
		keywordField.setSingleLine();
		keywordField.setHint("输入地标建筑或者小区名");
		keywordField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		keywordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the action, so the keyboard's search key does not go on
				// to its default handling.
				search.searchInCity(new PoiCitySearchOption().keyword(v.getText().toString().trim()));
				return true;
			}
		});
		root.addView(keywordField);
		placeList = new ListView(this);
		placeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(places.get(position));
			}
		});
		root.addView(placeList);
		setContentView(root);
		// Created at the end of onCreate, before the user can press search, so the editor listener
		// finds it set.
		search = PoiSearch.newInstance();
		search.setOnGetPoiSearchResultListener(this);
	}

	public void onGetPoiResult(PoiResult result) {
		// Each result replaces the earlier places and adapter completely; nothing from a previous
		// search is kept.
		places = result.getAllPoi();
		List<String> rows = new ArrayList<String>();
		for (PoiInfo place : places)
			rows.add(place.name + "\n" + place.address);
		placeList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	/**
	 * When the JSON cannot be built, no result is set, so the caller gets Android's default
	 * RESULT_CANCELED; the screen closes either way.
	 */
	void choose(PoiInfo place) {
		try {
			JSONObject address = new JSONObject().put("addressKey", place.name)
					.put("lonKey", place.location.longitude).put("latKey", place.location.latitude);
			setResult(RESULT_OK, new Intent().putExtra("address_from", address.toString()));
		} catch (JSONException e) {
			Logger.log("AddressSearchActivity", "bad place: " + e);
		}
		finish();
	}
}
