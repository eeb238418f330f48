/*
 * Turns a goods JSON object into a GoodsInfo with an optional GoodsPrice and a list of
 * GoodsPicture entries, and fromJsonList applies that to each element of a JSON array. Text fields
 * fall back to "" when absent, except category, which stays null. priceInfo and pictures are
 * created with every object, so callers never get null for them, only a null price or an empty
 * list.
 */
package com.dalrator.sdk.tools.goods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods entry as the app server lists it for a category search.
 */
public class GoodsInfo {

	public static class PriceInfo {
		GoodsPrice price;

		/** null when the goods has no price set */
		public GoodsPrice getPrice() {
			return price;
		}
	}

	private int index;
	private String name;
	private String category;
	private String description;
	private PriceInfo priceInfo = new PriceInfo();
	private List<GoodsPicture> pictures = new ArrayList<GoodsPicture>();

	public static GoodsInfo fromJson(JSONObject json) throws JSONException {
		GoodsInfo goods = new GoodsInfo();
		// optInt gives 0 when "index" is missing or not a number.
		goods.index = json.optInt("index");
		goods.name = json.optString("name", "");
		// The default is null here, unlike name and description, so category can be null.
		goods.category = json.optString("category", null);
		goods.description = json.optString("description", "");
		// Both checks are needed because {"price": null} has the key, and getDouble would throw on
		// the JSON null; {"price": 12.5} gives a GoodsPrice of 12.5.
		if (json.has("price") && !json.isNull("price")) {
			goods.priceInfo.price = new GoodsPrice(json.getDouble("price"));
		}
		// A missing or non-array "pictures" leaves the list empty; an element that is not an
		// object makes getJSONObject throw.
		JSONArray array = json.optJSONArray("pictures");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				goods.pictures.add(GoodsPicture.fromJson(array.getJSONObject(i)));
			}
		}
		return goods;
	}

	/**
	 * A JSONException from any element aborts the whole list rather than skipping that entry.
	 */
	public static List<GoodsInfo> fromJsonList(JSONArray array) throws JSONException {
		List<GoodsInfo> list = new ArrayList<GoodsInfo>();
		for (int i = 0; i < array.length(); i++) {
			list.add(fromJson(array.getJSONObject(i)));
		}
		return list;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	public PriceInfo getPriceInfo() {
		return priceInfo;
	}

	public List<GoodsPicture> getPictures() {
		return pictures;
	}
}
