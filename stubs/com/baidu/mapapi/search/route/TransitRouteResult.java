// Stand-in for the Baidu map SDK's TransitRouteResult (transit searches are not sent by the app).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
