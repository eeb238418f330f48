package com.dalrator.sdk.ui.module.dazibao;

public class DazibaoConstants {

	// 百度地点搜索: the search screen answers this action with "address_from" (JSON: addressKey, lonKey, latKey)
	public static final String ADDRESS_SEARCH_ACTION = "com.dalrator.sdk.action.ADDRESS_SEARCH";
	public static final int ADDRESS_SEARCH_REQUEST_CODE = 1001;
}
