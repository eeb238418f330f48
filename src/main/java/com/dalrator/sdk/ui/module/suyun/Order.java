package com.dalrator.sdk.ui.module.suyun;

import java.util.ArrayList;
import java.util.List;

/**
 * 速运订单: the stops of the route, the time and the tariff the confirm screen prices with.
 */
public class Order {

	public boolean immediate = true;
	public String demand, time;
	// 起步价, 超里程费, 起步里程(km), 每公里费用
	public double startPrice, extraPrice = 0, startDistance, kmFee;
	public String priceUnit;
	Route route = new Route();

	public Route getRoute() {
		return route;
	}

	public String getDemand() {
		return demand == null ? "" : demand;
	}

	public String getTimeText() {
		return immediate ? "立即用车" : time;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public static class Route {
		List<AddressInfo> addressList = new ArrayList<AddressInfo>();

		public List<AddressInfo> getAddressList() {
			return addressList;
		}
	}
}
