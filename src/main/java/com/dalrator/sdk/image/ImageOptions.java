package com.dalrator.sdk.image;

/**
 * Wanted size of an image in pixels; 0 means "keep the source's size for that side".
 */
public class ImageOptions {
	private int width;
	private int height;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
