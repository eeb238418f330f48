package com.dalrator.sdk.ui.module.store;

import android.content.Context;

import com.dalrator.sdk.tools.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A car the user chose (model item, its category, tyre kinds, year and model), kept as a JSON list
 * in the app's preferences.
 */
public class CarRecord {

	private static final String KEY = "carRecordListKey";

	public Long itemId;
	public Long parentId;
	public Long categoryId;
	public String itemTitle;
	public String categoryTitle;
	public long timestamp;
	public String kindsStr = "";
	public boolean selected;
	public String yearTitle;
	public String modelTitle;

	/**
	 * Replaces the stored record of the same item and category, or adds it first; a selected
	 * record unselects the others.
	 */
	public static void save(CarRecord record, Context context) {
		List records = loadAll(context);
		for (int i = 0; i < records.size(); i++) {
			CarRecord r = (CarRecord) records.get(i);
			if (r.matches(record.itemId, record.categoryId)) {
				records.remove(i);
				break;
			}
		}
		records.add(0, record);
		JSONArray array = new JSONArray();
		for (int i = 0; i < records.size(); i++) {
			CarRecord r = (CarRecord) records.get(i);
			if (record.selected && r != record) {
				r.selected = false;
			}
			array.put(r.toJson());
		}
		PreferenceUtil.init(context);
		PreferenceUtil.putString(KEY, array.toString());
	}

	/**
	 * The stored record of this item under this parent (the category it was chosen in); when none
	 * is stored, a new one for them.
	 */
	public static CarRecord find(Context context, long itemId, long parentId) {
		List records = loadAll(context);
		for (int i = 0; i < records.size(); i++) {
			CarRecord r = (CarRecord) records.get(i);
			if (r.matches(itemId, parentId)) {
				return r;
			}
		}
		CarRecord record = new CarRecord();
		record.itemId = itemId;
		record.categoryId = parentId;
		return record;
	}

	public static List loadAll(Context context) {
		List list = new ArrayList();
		PreferenceUtil.init(context);
		try {
			JSONArray array = new JSONArray(PreferenceUtil.getString(KEY, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(fromJson(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The selected record, else the first; records must not be empty.
	 */
	public static CarRecord firstOf(List records) {
		for (int i = 0; i < records.size(); i++) {
			CarRecord r = (CarRecord) records.get(i);
			if (r.selected) {
				return r;
			}
		}
		return (CarRecord) records.get(0);
	}

	private boolean matches(Long itemId, Long categoryId) {
		return equal(this.itemId, itemId) && equal(this.categoryId, categoryId);
	}

	private static boolean equal(Long a, Long b) {
		return a == null ? b == null : a.equals(b);
	}

	private JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("itemId", itemId);
			json.put("parentId", parentId);
			json.put("categoryId", categoryId);
			json.put("itemTitle", itemTitle);
			json.put("categoryTitle", categoryTitle);
			json.put("timestamp", timestamp);
			json.put("kindsStr", kindsStr);
			json.put("selected", selected);
			json.put("yearTitle", yearTitle);
			json.put("modelTitle", modelTitle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private static CarRecord fromJson(JSONObject json) {
		CarRecord r = new CarRecord();
		r.itemId = json.has("itemId") ? Long.valueOf(json.optLong("itemId")) : null;
		r.parentId = json.has("parentId") ? Long.valueOf(json.optLong("parentId")) : null;
		r.categoryId = json.has("categoryId") ? Long.valueOf(json.optLong("categoryId")) : null;
		r.itemTitle = json.optString("itemTitle", null);
		r.categoryTitle = json.optString("categoryTitle", null);
		r.timestamp = json.optLong("timestamp");
		r.kindsStr = json.optString("kindsStr", "");
		r.selected = json.optBoolean("selected");
		r.yearTitle = json.optString("yearTitle", null);
		r.modelTitle = json.optString("modelTitle", null);
		return r;
	}
}
