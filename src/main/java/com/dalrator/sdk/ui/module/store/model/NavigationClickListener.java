/*
 * Starts map navigation from the device's current coordinates to the install store of
 * currentOrder, and passes both points and their names to NaviLauncher.
 */
package com.dalrator.sdk.ui.module.store.model;

import android.view.View;

import com.dalrator.sdk.engine.ResourceHelper;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.handler.Coordinates;
import com.dalrator.sdk.tools.ClickUtil;
import com.dalrator.sdk.ui.module.map.navi.NaviLauncher;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.NaviPara;

class NavigationClickListener implements View.OnClickListener {
	final SubsidyOrderDetailsModule module;

	NavigationClickListener(SubsidyOrderDetailsModule module) {
		this.module = module;
	}

	@Override
	public void onClick(View v) {
		// Does nothing when ClickUtil.isClickAllowed() refuses the tap.
		if (ClickUtil.isClickAllowed()) {
			Coordinates coordinates = SpotliveEngine.instance.getCoordinates();
			// The engine holds coordinates as strings. parseDouble throws on null or non-numeric
			// text, and nothing here catches it, so such a tap ends before navigation starts.
			double lat = Double.parseDouble(coordinates.getLatitude());
			double lon = Double.parseDouble(coordinates.getLongitude());
			LatLng startPoint = new LatLng(lat, lon);
			LatLng endPoint = new LatLng(SubsidyOrderDetailsModule.currentOrder.getInstallStore().latitude,
					SubsidyOrderDetailsModule.currentOrder.getInstallStore().longitude);
			NaviPara para = new NaviPara();
			para.startPoint = startPoint;
			// The start label is a string resource looked up by name at runtime; the end label is
			// the store's address.
			para.startName = module.context.getResources().getString(ResourceHelper.resId("R.string.baidu_current_position"));
			para.endPoint = endPoint;
			para.endName = SubsidyOrderDetailsModule.currentOrder.getInstallStore().address;
			NaviLauncher.launch(para, module.context);
		}
	}
}
