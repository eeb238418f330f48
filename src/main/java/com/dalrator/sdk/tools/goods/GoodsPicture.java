package com.dalrator.sdk.tools.goods;

import org.json.JSONObject;

/**
 * One picture of a goods entry: its image id and the source the image host serves it from.
 */
public class GoodsPicture {

	public long id;
	public String source;

	public static GoodsPicture fromJson(JSONObject json) {
		GoodsPicture picture = new GoodsPicture();
		picture.id = json.optLong("id");
		picture.source = json.optString("source", "");
		return picture;
	}
}
