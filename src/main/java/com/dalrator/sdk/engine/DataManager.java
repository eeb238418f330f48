package com.dalrator.sdk.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.image.ImageOptions;
import com.dalrator.sdk.image.ImageTask;
import com.dalrator.sdk.ormdb.entities.CoreData.Item;
import com.dalrator.sdk.ormdb.entities.CoreData.ItemDao;
import com.dalrator.sdk.ormdb.entities.CoreData.UserMessage;
import com.dalrator.sdk.ormdb.entities.CoreData.VarSetting;
import com.dalrator.sdk.ormdb.entities.CoreData.VarSettingDao;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.tools.goods.GoodsPicture;
import com.dalrator.sdk.ui.stage.SpotliveTabBarRootActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * The app's data access: stored items and settings, requests to the app server, screen opening
 * and sizes.
 */
public class DataManager {
	/** Keys of the next screen's values in SpotliveEngine.nextUiPrefs ("next_ui"). */
	public static final String NEXT_ITEM_ID = "next_item_id";
	public static final String NEXT_PARENT_ID = "next_parent_id";
	public static final String NEXT_TYPE = "next_type";
	public static final String NEXT_THEME = "next_theme";
	public static final String NEXT_SPOT_LAYOUT = "next_spot_layout";

	private static DataManager instance;
	private static final Settings settings = new Settings();
	private static final AppInfo appInfo = new AppInfo();
	static int screenWidth;
	static int screenHeight;

	public static DataManager getInstance() {
		if (instance == null)
			instance = new DataManager();
		return instance;
	}

	public static void initialize() {
		getInstance();
	}

	public VarSetting varSettingForName_domain(String name, String domain) {
		return settings.get(name, domain);
	}

	public static Settings settings() {
		return settings;
	}

	public static AppInfo appInfo() {
		return appInfo;
	}

	/** The VarSetting table: one value per name and domain. */
	public static class Settings {
		public VarSetting get(String name, String domain) {
			List list = SpotliveEngine.varSettingDao.queryBuilder()
					.where(VarSettingDao.Properties.Name.eq(name), VarSettingDao.Properties.Domain.eq(domain)).limit(1).list();
			return list.isEmpty() ? null : (VarSetting) list.get(0);
		}

		public void put(String name, String value, String domain) {
			VarSetting setting = get(name, domain);
			if (setting == null) {
				setting = new VarSetting();
				setting.setName(name);
				setting.setDomain(domain);
			}
			setting.setValue(value);
			SpotliveEngine.varSettingDao.insertOrReplace(setting);
		}
	}

	/** The running app's identity, kept in the settings under domain "app_info". */
	public static class AppInfo {
		public static final String DOMAIN = "app_info";

		public void save(String url, String name, String uniKey, String appId, String status) {
			settings.put("url", url, DOMAIN);
			settings.put("name", name, DOMAIN);
			settings.put("uniKey", uniKey, DOMAIN);
			settings.put("appId", appId, DOMAIN);
			settings.put("status", status, DOMAIN);
		}
	}

	// ---- stored items (the app server's layout tree)

	/** Children of parentId by id; limit 0 gives them all, else page (from 1) of limit rows. */
	public static List loadItems(long parentId, int limit, int page) {
		QueryBuilder qb = SpotliveEngine.itemDao.queryBuilder().where(ItemDao.Properties.ParentId.eq(parentId))
				.orderAsc(ItemDao.Properties.ItemId);
		if (limit > 0)
			qb.limit(limit).offset((Math.max(page, 1) - 1) * limit);
		return qb.list();
	}

	/** Children of parentId of one type; limit 0 gives them all. */
	public static List findItems(Long parentId, String type, int limit) {
		QueryBuilder qb = SpotliveEngine.itemDao.queryBuilder()
				.where(ItemDao.Properties.ParentId.eq(parentId), ItemDao.Properties.Type.eq(type)).orderAsc(ItemDao.Properties.ItemId);
		if (limit > 0)
			qb.limit(limit);
		return qb.list();
	}

	/** The item with that id (under that parent when one is given), or null. */
	public static Item findItem(Long itemId, Long parentId) {
		if (itemId == null)
			return null;
		QueryBuilder qb = SpotliveEngine.itemDao.queryBuilder().where(ItemDao.Properties.ItemId.eq(itemId));
		if (parentId != null)
			qb.where(ItemDao.Properties.ParentId.eq(parentId));
		List list = qb.list();
		return list.isEmpty() ? null : (Item) list.get(0);
	}

	/** Stores the server's items (see stubs/appserver/appserver.json), replacing rows with the same id. */
	public static int saveItems(JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			Item item = new Item();
			item.setItemId(o.getLong("id"));
			item.setParentId(o.optLong("parentId"));
			item.setType(o.optString("type", "0"));
			item.setOption1(o.optString("theme", ""));
			item.setSpotLayout(o.optLong("spotLayout"));
			item.setTitle(o.optString("title", ""));
			item.setSubtitle(o.optString("subtitle", ""));
			String image = o.optString("image", "");
			// a bare file name is on the server's image host
			if (image.length() > 0 && image.indexOf("://") < 0)
				image = AppConfig.imageBaseUrl + "/" + image;
			item.setImage(image);
			item.setTime(o.optString("time", ""));
			item.setHideTitle(o.optString("hideTitle", "0"));
			item.setOption7(o.optString("option7", ""));
			SpotliveEngine.itemDao.insertOrReplace(item);
		}
		return array.length();
	}

	/** The stored layout was for another language: drop it so it is fetched again. */
	public static void onLanguageChanged() {
		if (SpotliveEngine.itemDao != null)
			SpotliveEngine.itemDao.deleteAll();
	}

	// ---- screens

	/**
	 * Keeps the next screen's values in prefs ("next_ui") and starts the stage activity for the
	 * type; a null id or layout is left out.
	 */
	public static void openItem(Long itemId, Long parentId, int type, String theme, Long spotLayout, SharedPreferences prefs, Context context) {
		SharedPreferences.Editor editor = prefs.edit().clear();
		if (itemId != null)
			editor.putLong(NEXT_ITEM_ID, itemId.longValue());
		if (parentId != null)
			editor.putLong(NEXT_PARENT_ID, parentId.longValue());
		if (spotLayout != null)
			editor.putLong(NEXT_SPOT_LAYOUT, spotLayout.longValue());
		editor.putInt(NEXT_TYPE, type).putString(NEXT_THEME, theme).commit();
		Intent intent = new Intent(context, SpotliveEngine.instance.currentModuleClass(type));
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ---- the app server

	/** Sends the request; a failure gives status 0 and an empty body. */
	public static HttpResult execute(HttpPost post, Context context) {
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
			HttpResponse response = client.execute(post);
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			return new HttpResult(response.getStatusLine().getStatusCode(), body);
		} catch (Exception e) {
			Logger.log("DataManager", "request to " + post.getURI() + " failed: " + e);
			return new HttpResult(0, "");
		}
	}

	/** Posts a JSON body to url (off the main thread). */
	public static HttpResult post(String url, String json) {
		HttpPost post = new HttpPost(url);
		setJsonBody(post, json);
		return execute(post, null);
	}

	public static void setJsonBody(HttpPost post, String json) {
		try {
			StringEntity entity = new StringEntity(json, "UTF-8");
			entity.setContentType("application/json; charset=utf-8");
			post.setEntity(entity);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Adds map's entries (none when map is null) to json, the keys as text. */
	public static void putAll(JSONObject json, Map map) throws JSONException {
		if (map != null)
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				json.put(String.valueOf(e.getKey()), e.getValue());
			}
	}

	/** The identity every request carries: uniKey, appId, deviceId. */
	public static JSONObject identity() {
		JSONObject json = new JSONObject();
		try {
			json.put("uniKey", SpotliveEngine.uniKey);
			json.put("appId", SpotliveEngine.appId);
			json.put("deviceId", SpotliveEngine.deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** A message for /send: the identity, its kind (1 message, 2 registration) and the data. */
	public static String wrap(String data, int kind) {
		JSONObject json = identity();
		try {
			json.put("kind", kind);
			Object value = data;
			try {
				value = new JSONObject(data);
			} catch (JSONException notAnObject) {
			}
			json.put("data", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/** Posts a wrapped message to the server's /send on a background thread. */
	public static Thread send(final String message) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				HttpResult result = post(AppConfig.sendUrl, message);
				Logger.log("DataManager", "send: " + result.getStatusCode());
			}
		});
		thread.start();
		return thread;
	}

	/** Queues a stored message's delivery (see SpotliveModelHandler). */
	public static void enqueue(LoadEvent event) {
		if (SpotliveEngine.pendingList == null)
			SpotliveEngine.pendingList = new java.util.ArrayList();
		SpotliveEngine.pendingList.add(event);
		SpotliveEngine.modelHandler.submit(event);
	}

	/** Sends the stored message of the event to /send; once the server took it, the row goes. */
	public static boolean deliver(LoadEvent event) {
		UserMessage message = (UserMessage) SpotliveEngine.userMessageDao.load(event.getItemId());
		if (message == null)
			return false;
		HttpResult result = post(AppConfig.sendUrl, wrap(message.getContent(), event.getKind()));
		if (!result.isSuccess())
			return false;
		SpotliveEngine.userMessageDao.deleteByKey(event.getItemId());
		if (SpotliveEngine.pendingList != null)
			SpotliveEngine.pendingList.remove(event);
		return true;
	}

	// ---- images

	public static String buildImageName(String id, String version, String scale, String tag, String crop) {
		return tag + "_" + id + "_" + version + "_" + scale + "_" + crop;
	}

	/** The cache file of an image; the item's time is part of it, so a changed item gets a new file. */
	public static String getImagePath(String folder, String time, String name) {
		return folder + "/" + name + "_" + time;
	}

	public static ImageTask buildImageTask(String id, String scale, String host, String tag, String crop) {
		return new ImageTask(id, scale, host, tag, crop);
	}

	public static String buildImageUrl(Object source, ImageTask task) {
		return task.host + "/" + task.tag + "/" + source + "/" + task.imageId + "?scale=" + task.scale + "&crop=" + task.crop;
	}

	public static String buildImageUrl(Context context, String source, ImageTask task) {
		return buildImageUrl(source, task);
	}

	public static String buildImageUrl(GoodsPicture picture, ImageTask task) {
		return buildImageUrl(picture.source, task);
	}

	/** A list image: the given width, half as high. */
	public static ImageOptions getImageSize(int width, Item item) {
		ImageOptions options = new ImageOptions();
		options.setWidth(width);
		options.setHeight(width / 2);
		return options;
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}

	// ---- sizes and numbers

	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	/**
	 * A size in pixels from dp: the value for this screen's class (small below 480 px wide,
	 * large from 1080 px; 0 there means "as normal"), never below one pixel.
	 */
	public static float computeSize(float normalDp, float smallDp, float largeDp) {
		float dp = normalDp;
		if (screenWidth > 0 && screenWidth < 480 && smallDp != 0)
			dp = smallDp;
		else if (screenWidth >= 1080 && largeDp != 0)
			dp = largeDp;
		float density = SpotliveTabBarRootActivity.displayMetrics == null ? 1f : SpotliveTabBarRootActivity.displayMetrics.density;
		return Math.max(1f, Math.round(dp * density));
	}

	/** Rounds half up to scale decimals, e.g. round(2.25, 1) = 2.3. */
	public static double round(Double value, int scale) {
		return new BigDecimal(Double.toString(value.doubleValue())).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}

	public static void cancelTask(AsyncTask task) {
		if (task != null && !task.isCancelled())
			task.cancel(true);
	}

	/** MD5 of the text as 32 lower-case hex digits. */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
