package com.dalrator.sdk.tools.goods;

/**
 * A goods price in yuan.
 */
public class GoodsPrice {

	public double value;

	public GoodsPrice(double value) {
		this.value = value;
	}
}
