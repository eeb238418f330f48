// Stand-in for the Baidu location SDK's LocationClientOption: what a LocationClient hands on.
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String addrType = "", coorType = "gcj02", prodName;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** "all" asks for the address of each fix. */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/** "bd09ll" gives Baidu coordinates. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
}
