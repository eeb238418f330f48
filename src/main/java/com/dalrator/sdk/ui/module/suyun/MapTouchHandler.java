package com.dalrator.sdk.ui.module.suyun;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

class MapTouchHandler implements BaiduMap.OnMapTouchListener {
	final OrderConfirmModule module;

	MapTouchHandler(OrderConfirmModule module) {
		this.module = module;
	}

	@Override
	public void onTouch(MotionEvent motionEvent) {
		// While the finger is down the ScrollView may not intercept, so drags move the map.
		// Lifting the finger gives scrolling back.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			module.scrollView
			.requestDisallowInterceptTouchEvent(false);
		} else {
			module.scrollView
			.requestDisallowInterceptTouchEvent(true);
		}
	}
}
