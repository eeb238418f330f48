/*
 * Holds a position as two strings, read and set through plain accessors; nothing here parses or
 * checks their values.
 */
package com.dalrator.sdk.handler;

/** A position as decimal degree strings. */
public class Coordinates {
	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
