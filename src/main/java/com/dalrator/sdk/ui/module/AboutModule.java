/*
 * Builds an about screen whose logo, title and text depend on the engine's current app key.
 * initModule first calls applyAppConfig, which compares SpotliveEngine.uniKey against a chain of
 * fixed keys and fills three fields: a drawable resource name, a string resource name and the
 * about text. If no key matches, it uses the alternate brand when NetworkState reports one, and
 * otherwise the default logo and app name. initModule then inflates the layout, turns those names
 * into ids through ResourceHelper.resId, sets the title from the string resource and shows the
 * text in gray fake-bold. recycle queues the views on the inherited recycle list and releases the
 * logo bitmap through DataManager.
 */
package com.dalrator.sdk.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.NetworkState;
import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.view.TextView_Login;

public class AboutModule extends SpotliveModule {
	/**
	 * A resource name string rather than an id; it is written only by applyAppConfig and resolved
	 * in initModule.
	 */
	private String appNameResName;
	private RelativeLayout aboutLayout;
	private Bitmap logoBitmap;
	/**
	 * Drawable resource name picked by applyAppConfig; initModule turns it into an id to set the
	 * logo image.
	 */
	private String logoResName;
	private ImageView logoView;
	private TextView_Login textView;
	/**
	 * Every branch of applyAppConfig replaces this value before initModule shows it, so the empty
	 * start value is never displayed.
	 */
	private String aboutText = "";

	public AboutModule(Context context) {
		super(context);
	}

	/**
	 * Runs the base recycle first, then adds the three views to the inherited recycleList and
	 * frees the logo bitmap through DataManager.
	 */
	@Override
	public void recycle() {
		super.recycle();
		recycleList.add(aboutLayout);
		recycleList.add(logoView);
		recycleList.add(textView);
		DataManager.recycleBitmap(logoBitmap);
	}

	@Override
	public void initModule(LoadEvent event) {
		// Must run first: it sets appNameResName and logoResName, which the resId calls below
		// read.
		applyAppConfig();
		// Inflated with no parent, so its size comes from contentParams when it is added to
		// contentLayout on the next line.
		aboutLayout = (RelativeLayout) View.inflate(context, ResourceHelper
				.resId("R.layout.com_bjrn_spotlive_foundation_activity_about"), null);
		contentLayout.addView(aboutLayout, contentParams);
		// appNameResName holds a name such as "R.string.app_name"; resId turns it into an id and
		// DataManager.getString reads the text, which becomes the screen title.
		String appName = DataManager.getString(context, ResourceHelper
				.resId(appNameResName));
		setTitle(appName);
		this.logoView = ((ImageView) this.aboutLayout.findViewById(ResourceHelper.resId("R.id.current_app_logo")));
		// The logo is set from a drawable resource id found by name, not from logoBitmap.
		logoView.setImageResource(ResourceHelper.resId(logoResName));
		this.textView = ((TextView_Login) this.aboutLayout.findViewById(ResourceHelper
				.resId("R.id.txt_about")));
		this.textView.setTextColor(Color.GRAY);
		this.textView.getPaint().setFakeBoldText(true);
		// In release mode 0 one period is appended to the end of the text; other modes show it
		// unchanged. Because applyAppConfig resets aboutText at the start of every initModule,
		// repeated calls still add only one period.
		if(AppConfig.releaseMode == 0){
			aboutText+=".";
		}
		this.textView.setText(aboutText);
	}

	// picks logo, about text and title resource for the current app key
	private void applyAppConfig() {
		// Keys are compared with equals on uniKey, so uniKey must be non-null; the first matching
		// branch wins and later keys are not checked.
		if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_01")) {
			// Same three values as the final else branch, so this key looks the same as an unknown
			// key.
			logoResName = "R.drawable.app_logo";
			aboutText = "Compilation Maplegrove V1.9.1".replace("$", "") + "\n"
					+ "Copyright 2013 Acmesoft Corp. USA" + "\n"
					+ "All right reserved - info@acmesoft.example";
			appNameResName = "R.string.app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_02")) {
			logoResName = "R.drawable.citylife_app_logo";
			aboutText = "Compilation Townbeat V1.9.1".replace("$", "") + "\n"
					+ "Copyright 2013 Acmesoft Corp. USA" + "\n"
					+ "All right reserved - info@acmesoft.example";
			appNameResName = "R.string.citylife_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_03")) {
			logoResName = "R.drawable.huipincheng_app_logo";
			aboutText = "Compilation Pricehall V1.9.1".replace("$", "") + "\n"
					+ "Copyright 2013 Acmesoft Corp. USA" + "\n"
					+ "All right reserved - info@acmesoft.example";
			appNameResName = "R.string.huipincheng_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_04")) {
			logoResName = "R.drawable.scanner_app_logo";
			aboutText = "Compilation Codelens V1.9.1".replace("$", "") + "\n"
					+ "Copyright 2013 Acmesoft Corp. USA" + "\n"
					+ "All right reserved - info@acmesoft.example";
			appNameResName = "R.string.scanner_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_05")) {
			logoResName = "R.drawable.tsuna_app_logo";
			aboutText = "Compilation Riverstone V1.9.1".replace("$", "") + "\n"
					+ "Copyright 2013 Acmesoft Corp. USA" + "\n"
					+ "All right reserved - info@acmesoft.example";
			appNameResName = "R.string.tsuna_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_06")) {
			logoResName = "R.drawable.weidao_app_logo";
			aboutText = "Tastetrail V1.9.1".replace("$", "") + "\n" + "Marketpost" + "\n"
					+ "Power by acmesoft";
			appNameResName = "R.string.weidao_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_07")) {
			logoResName = "R.drawable.weibizhi_app_logo";
			aboutText = "Compilation Paperwall V1.9.1".replace("$", "") + "\n"
					+ "Copyright 2013 Acmesoft Corp. USA" + "\n"
					+ "All right reserved - info@acmesoft.example";
			appNameResName = "R.string.weibizhi_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_08")) {
			logoResName = "R.drawable.weitie_app_logo";
			aboutText = "Compilation Notepost V1.9.1".replace("$", "") + "\n"
					+ "Copyright 2013 Acmesoft Corp. USA" + "\n"
					+ "All right reserved - info@acmesoft.example";
			appNameResName = "R.string.weitie_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_09")) {
			logoResName = "R.drawable.fanqieyigou_app_logo";
			aboutText = "Compilation Redfruit V1.9.1".replace("$", "") + "\n" + "Redfruit" + "\n"
					+ "Power by acmesoft";
			appNameResName = "R.string.fanqieyigou_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_10")) {
			logoResName = "R.drawable.guojiaxincailiao_app_logo";
			// appNameResName is set before aboutText here because the second line of the text is
			// read from that same string resource through getString.
			appNameResName = "R.string.guojiaxincailiao_app_name";
			aboutText = "Compilation Matterhub V1.9.1".replace("$", "") + "\n"
					+ DataManager.getString(context, ResourceHelper.resId(appNameResName)) + "\n"
					+ "Power by acmesoft";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_11")) {
			logoResName = "R.drawable.toubiaobao_app_logo";
			aboutText = "Compilation Bidbox V1.9.1".replace("$", "") + "\n"
					+ "Copyright 2013 Acmesoft Corp. USA" + "\n"
					+ "All right reserved - info@acmesoft.example";
			appNameResName = "R.string.toubiaobao_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_12")) {
			logoResName = "R.drawable.zhongdamen_app_logo";
			aboutText = "Compilation Midportal V1.9.1".replace("$", "") + "\n" + "Midportal" + "\n"
					+ "Power by acmesoft";
			appNameResName = "R.string.zhongdamen_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_13")) {
			logoResName = "R.drawable.yingshilieshou_app_logo";
			aboutText = "Compilation Screenscout V1.9.1".replace("$", "") + "\n" + "Screenscout"
					+ "\n" + "Power by acmesoft";
			appNameResName = "R.string.yingshilieshou_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_14")) {
			logoResName = "R.drawable.zhihedianlan_app_logo";
			aboutText = "Compilation Wirecore V1.9.1".replace("$", "") + "\n" + "Wirecore" + "\n"
					+ "Power by acmesoft";
			appNameResName = "R.string.zhihedianlan_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_15")) {
			logoResName = "R.drawable.kongshenghuo_app_logo";
			aboutText = "Compilation Airliving V1.9.1".replace("$", "") + "\n"
					+ "Copyright 2013 Acmesoft Corp. USA" + "\n"
					+ "All right reserved - info@acmesoft.example";
			appNameResName = "R.string.kongshenghuo_app_name";
		} else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_16")) {
			logoResName = "R.drawable.lingdongshuizu_app_logo";
			aboutText = "Compilation Aquabright V1.9.1".replace("$", "") + "\n" + "Aquabright"
					+ "\n" + "All right reserved - info@acmesoft.example";
			appNameResName = "R.string.lingdongshuizu_app_name";
		}else if (SpotliveEngine.uniKey
				.equals("YOUR_APP_KEY_17")) {
			logoResName = "R.drawable.lehongyangche_app_logo";
			aboutText = "Compilation Autotend V1.9.1".replace("$", "") + "\n" + "Autotend" + "\n"
					+ "Power by acmesoft";
			appNameResName = "R.string.lehongyangche_app_name";
		} else if (NetworkState.isAlternateBrand()){
			logoResName = "R.drawable.shunfengche_app_logo";
			aboutText = "Compilation Rideshare V1.9.1".replace("$", "") + "\n" + "Rideshare" + "\n"
					+ "Power by acmesoft";
			appNameResName = "R.string.shunfengche_app_name";
		}else{
			logoResName = "R.drawable.app_logo";
			aboutText = "Compilation Maplegrove V1.9.1".replace("$", "") + "\n"
					+ "Copyright 2013 Acmesoft Corp. USA" + "\n"
					+ "All right reserved - info@acmesoft.example";
			appNameResName = "R.string.app_name";
		}
	}
}
