/*
 * Application subclass that keeps itself in a static field, attaches to AppBootstrap, and then
 * initializes the push, Baidu map, WeChat and database SDKs in that order. It also keeps a list of
 * activities added through addActivity so that finishAll can close them together.
 */
package com.dalrator.myapp;

import android.app.Activity;
import android.app.Application;

import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.baidu.mapapi.SDKInitializer;
import com.igexin.sdk.PushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承Application，方便获取全局Application的上下文Context
 */
public class CrashApplication extends Application {

	private static CrashApplication instance;

	public CrashApplication() {

	}

	public void onCreate() {

		super.onCreate();
		// Set before attach and SDK setup so that code running during them can reach this object
		// through getInstance.
		instance = this;

		AppBootstrap.getInstance().attach(this);

		initSdks();

	}

	private void initSdks() {
		// 加载R资源
		if (ResourceHelper.getStatus() == 0)
			ResourceHelper.load("com.dalrator.apps.toubiaobaogongkaiban.R");
		
		// 推送初始化
		PushManager.getInstance().initialize(this);
		/**
		 * 百度地图sdk初始化
		 */
		try {
			// Exceptions from the map SDK are swallowed so that WeChat and database setup still
			// run.
			SDKInitializer.initialize(this);
		} catch (Exception e) {
		}
		/**
		 * 初始化利用的微信SDK
		 */
		IWXAPI regWx = WXAPIFactory.createWXAPI(getApplicationContext(), null);
		regWx.registerApp("YOUR_WECHAT_APP_ID"); // 向微信注册你的应用ID

		// 初始化数据库
		SpotliveEngine.initDatabase(this);
		
	}

	/**
	 * If called before onCreate, this builds a CrashApplication directly and caches it. onCreate
	 * later overwrites the field with the framework's instance.
	 */
	public static CrashApplication getInstance() {

		if (instance == null) {
			instance = new CrashApplication();
		}

		return instance;

	}

	/**
	 * 动态添加Activity
	 */
	private List activities = new ArrayList();

	public void addActivity(Activity activity) {

		// Entries stay in the list until finishAll; this class has no way to remove a single
		// activity.
		activities.add(activity);

	}

	/**
	 * 调用方法：<br/>
	 * CrashApplication myApplication = (CrashApplication)
	 * getApplication();myApplication.finishAll();
	 */
	public void finishAll() {

		// The raw list is typed Object, so each entry is checked before the cast.
		for (Object o : activities) {

			if (o instanceof Activity) {

				Activity activity = (Activity) o;

				if (null != activity) {

					activity.finish();
				}

			}

		}
	
		// Emptied only after every listed activity has been told to finish, which leaves the list
		// ready for new entries.
		activities.clear();

	}
}
