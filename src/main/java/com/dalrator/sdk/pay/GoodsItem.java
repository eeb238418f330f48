/*
 * Converts lists of goods lines between JSON arrays and GoodsItem objects. Reading uses the opt
 * getters, so a missing key falls back to an empty or zero value.
 */
package com.dalrator.sdk.pay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a subsidy order: the goods' name, count, unit price and picture.
 */
public class GoodsItem {

	private String name;
	private int count;
	private double price;
	private long imageId;
	private String imageSource;
	private boolean hasImage;

	public static boolean isImageValid(GoodsItem item) {
		// Both checks are needed, because the hasImg flag can be set while imgId is 0 or negative.
		return item.hasImage && item.imageId > 0;
	}

	public static List fromJsonList(String str) {
		List list = new ArrayList();
		try {
			// A malformed array gives an empty list. A non-object element ends the loop, and the
			// items parsed before it are still returned.
			JSONArray array = new JSONArray(str);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				GoodsItem item = new GoodsItem();
				item.name = json.optString("name");
				item.count = json.optInt("count");
				item.price = json.optDouble("price", 0);
				item.imageId = json.optLong("imgId");
				// Unlike name, a missing imgSource stays null rather than becoming an empty
				// string.
				item.imageSource = json.optString("imgSource", null);
				item.hasImage = json.optBoolean("hasImg");
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static JSONArray toJson(List list) {
		JSONArray array = new JSONArray();
		// A null list gives an empty array.
		for (int i = 0; list != null && i < list.size(); i++) {
			GoodsItem item = (GoodsItem) list.get(i);
			JSONObject json = new JSONObject();
			try {
				json.put("name", item.name);
				json.put("count", item.count);
				json.put("price", item.price);
				json.put("imgId", item.imageId);
				// A null imageSource makes put remove the key, so imgSource is left out of that
				// object.
				json.put("imgSource", item.imageSource);
				json.put("hasImg", item.hasImage);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(json);
		}
		return array;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public double getPrice() {
		return price;
	}

	public long getImageId() {
		return imageId;
	}

	public String getImageSource() {
		return imageSource;
	}

	public boolean hasImage() {
		return hasImage;
	}
}
