// Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener: what a place search reports to.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);
}
