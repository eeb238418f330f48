/*
 * Builds a Baidu direction web URL from the NaviPara start and end points and names, then opens it
 * with ACTION_VIEW.
 */
package com.dalrator.sdk.ui.module.map.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.navi.NaviPara;

/**
 * Opens Baidu's driving directions from the NaviPara start to its end.
 */
public class NaviLauncher {

	public static void launch(NaviPara para, Context context) {
		// Points go as latitude,longitude; the names are URL-encoded; mode is driving, and src is
		// the app's package name.
		String url = "http://api.map.baidu.com/direction?origin=latlng:" + para.startPoint.latitude + "," + para.startPoint.longitude
				+ "|name:" + Uri.encode(para.startName) + "&destination=latlng:" + para.endPoint.latitude + "," + para.endPoint.longitude
				+ "|name:" + Uri.encode(para.endName) + "&mode=driving&output=html&src=" + context.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets this start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
