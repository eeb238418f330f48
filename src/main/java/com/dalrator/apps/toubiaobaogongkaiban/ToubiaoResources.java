/*
 * Extends ServerConfig with image resource IDs and gray colors. The two image IDs are resolved by
 * name through ResourceHelper when the class first initializes, so they rely on the R class
 * already being loaded at that point. All five grays share the value 123, 123, 123.
 */
package com.dalrator.apps.toubiaobaogongkaiban;

import android.graphics.Color;

import com.dalrator.apps.main.ServerConfig;
import com.dalrator.sdk.engine.ResourceHelper;

public class ToubiaoResources extends ServerConfig {

	public final static int startBgRes = ResourceHelper.resId("R.drawable.app_toubiaobao_start_bg");

	public final static int noImageRes = ResourceHelper.resId("R.drawable.no_image_icone");

	// 全局字体灰色
	public static final int textGray = Color.rgb(123, 123, 123);

	public static final int hintGray = Color.rgb(123, 123, 123);

	// 分界线灰色
	public static final int lineGray = Color.rgb(123, 123, 123);

	// 附加字体灰色
	public static final int subtextGray = Color.rgb(123, 123, 123);
																	
	// 边框灰色
	public static final int borderGray = Color.rgb(123, 123, 123);

}
