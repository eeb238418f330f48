/*
 * Holds the app-wide colors as packed ints built with Color.rgb, so each is fully opaque.
 * colorAmber and colorOrangeAlt hold the same value.
 */
package com.dalrator.apps.main;

import android.graphics.Color;

// 项目全局颜色表
public class AppColors {
	
	public static final int colorGreen = Color.rgb(0, 161, 58);
	public static final int colorRed = Color.rgb(214, 75, 55);
	public static final int colorLightGray = Color.rgb(242, 242, 242);
	public static final int colorOrange = Color.rgb(253, 139, 21);
	public static final int colorBlue = Color.rgb(6, 124, 253);
	public static final int colorGrayWhite = Color.rgb(243, 244, 244);
	public static final int colorAmber = Color.rgb(255, 119, 0);
	
	public static final int colorSlate = Color.rgb(98, 99, 117);
	
	public static final int colorOrangeAlt = Color.rgb(255, 119, 0);

	/**
	 * textGray is not a compile-time constant, so reading it here initializes ToubiaoResources.
	 * That also runs its ResourceHelper.resId lookups.
	 */
	public static final int textColor = com.dalrator.apps.toubiaobaogongkaiban.ToubiaoResources.textGray;
	
	
}
