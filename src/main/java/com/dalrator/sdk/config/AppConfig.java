/*
 * Static settings: URL fields derived from ServerConfig.baseUrl, plus defaults for language, push,
 * layout and colours. The static initializer builds the URLs when the class first loads. init()
 * rebuilds them and resolves the default image through ResourceHelper, so init() must run after
 * ServerConfig.baseUrl changes for the cached fields to follow it. url() always reads the current
 * base.
 */
package com.dalrator.sdk.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.dalrator.apps.main.ServerConfig;
import com.dalrator.sdk.engine.ResourceHelper;

/**
 * App-wide settings. Every URL is built from ServerConfig.baseUrl; init() rebuilds them, so a
 * base reassigned before the engine starts takes effect.
 */
public class AppConfig {
	public static final String KEY_APP_CONFIG = "appConfig";
	public static final String KEY_REGISTRATION_ID = "registrationId";
	public static final String KEY_PLATFORM = "platform";

	public static String baseUrl;
	public static String configUrl;
	public static String searchUrl;
	public static String goodsUrl;
	public static String submitOrderUrl;
	public static String locationUrl;
	public static String sendUrl;
	public static String nearbyUrl;
	public static String imageBaseUrl;

	public static String language = "zh";
	public static String pushRegistrationId = "";
	public static String pushIdSettingName = "push_id_name";
	public static String pushIdSettingDomain = "push_id_domain";
	public static int pushMode = 0;
	public static int releaseMode = 1;
	public static int appType = 1;
	public static boolean busy = false;

	public static int baseTextSize = 16;
	public static String imageScale = "1";
	public static int titleBarHeight = 96;

	public static int titleColor = Color.rgb(0x33, 0x33, 0x33);
	public static int themeTitleColor = Color.WHITE;
	public static int subtitleColor = Color.rgb(0x88, 0x88, 0x88);
	public static int listTextColor = Color.rgb(0x55, 0x55, 0x55);
	public static int accentColor = Color.rgb(0xF5, 0x7C, 0x00);

	public static int defaultImage;

	static {
		buildUrls();
	}

	/** The URL of a path on the app server, from the current ServerConfig.baseUrl. */
	public static String url(String path) {
		// This is plain concatenation: base "B" and path "/config" give "B/config", so the path
		// must carry its own leading slash.
		return ServerConfig.baseUrl + path;
	}

	static void buildUrls() {
		baseUrl = ServerConfig.baseUrl;
		configUrl = url("/config");
		searchUrl = url("/search");
		goodsUrl = url("/goods");
		submitOrderUrl = url("/order/status");
		locationUrl = url("/location");
		sendUrl = url("/send");
		nearbyUrl = url("/nearby");
		imageBaseUrl = url("/images");
	}

	public static void init() {
		buildUrls();
		// ResourceHelper.resId returns 0 when the drawable cannot be found, so in that case
		// defaultImage is 0.
		defaultImage = ResourceHelper.resId("R.drawable.no_image_icone");
	}

	public static void setLanguage(String lang) {
		// A null language is stored as the empty string, so later reads never see null.
		language = lang == null ? "" : lang;
	}

	public static void dial(String phone, Context ctx) {
		Uri uri = Uri.parse("tel:" + phone);
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
		// is not an Activity.
		if (!(ctx instanceof android.app.Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
}
