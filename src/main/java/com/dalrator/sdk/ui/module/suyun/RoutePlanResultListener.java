/*
 * Handles the asynchronous driving route search started by planRoute; the walking and transit
 * callbacks do nothing. On an error it shows a toast and dismisses the loading dialog. On success
 * it sums the step distances of the first route line, converts metres to kilometres rounded to one
 * decimal, stores the result in the module, reprices the total and the list, and draws the route
 * zoomed to fit.
 */
package com.dalrator.sdk.ui.module.suyun;

import android.widget.Toast;

import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import com.dalrator.sdk.engine.DataManager;

import java.util.List;

/**
 * 路线规划结果回调
 */
class RoutePlanResultListener implements OnGetRoutePlanResultListener {
	final OrderConfirmModule module;

	RoutePlanResultListener(OrderConfirmModule module) {
		this.module = module;
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Every result that is not a success gets the toast; a null result or an ambiguous address
		// also returns in the next check.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(module.context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			if (module.dlg != null && module.dlg.isShowing()) {
				module.dlg.dismiss();
			}
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 无结果，或起终点、途经点地址有岐义
			if (module.dlg != null && module.dlg.isShowing()) {
				module.dlg.dismiss();
			}
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			DrivingRouteOverlay overlay = null;
			DrivingRouteLine routeLine = null;
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				routeLine = result.getRouteLines().get(0);
			}
			if (routeLine != null) {
				List stepList = routeLine.getAllStep();
				StringBuffer buffer = new StringBuffer();
				int loc_sum = 0;
				for (int i = 0; i < stepList.size(); i++) {
					String instruction = ((DrivingStep) stepList
							.get(i)).getInstructions();
					int direction = ((DrivingStep) stepList
							.get(i)).getDirection();
					int distance = ((DrivingStep) stepList.get(i))
							.getDistance();
					loc_sum += distance;
					String staticInstruction = ((DrivingStep) stepList
							.get(i)).getEntraceInstructions();
					String EntranceTitle = ((DrivingStep) stepList
							.get(i)).getEntrace().getTitle();
					buffer.append((i + 1) + "." + instruction + "\n");
				}
				// Step distances of 1200 m and 3450 m give loc_sum 4650, so num is 4.65 km, which
				// goes to DataManager.round(…, 1).
				double num = loc_sum / 1000.0;
				Double rount = DataManager.round(
						num, 1);
				if (module.dlg != null && module.dlg.isShowing()) {
					module.dlg.dismiss();
				}
				// The field must be set before notifyDataSetChanged because the adapter's rows
				// read module.distance, not the argument passed to updatePrice.
				module.distance = rount;
				module.totalDisText.setText(module.distance + "公里");
				module.updatePrice(rount);
				module.adapter.notifyDataSetChanged();
				overlay = new DrivingRouteOverlay(module.mBaiduMap);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			} else {
				if (module.dlg != null && module.dlg.isShowing()) {
					module.dlg.dismiss();
				}
			}
		}
	}
}
