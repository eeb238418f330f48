package com.dalrator.sdk.ui.module.suyun;

/**
 * 车型: type 1 快车 charges the order's tariff, type 3 标车 seven tenths of it (its "7.0折").
 */
public class CarType {

	public int type;
	public boolean selected;
	String name;
	double baseFee, kmFee;

	public CarType(int type, Order order) {
		this.type = type;
		baseFee = order.startPrice;
		kmFee = order.kmFee;
		if (type == 1) {
			name = "快车";
		} else if (type == 3) {
			name = "标车";
			baseFee = baseFee * 7 / 10;
			kmFee = kmFee * 7 / 10;
		}
	}

	public String getName() {
		return name;
	}

	public double getBaseFee() {
		return baseFee;
	}

	public double getKmFee() {
		return kmFee;
	}
}
