package com.dalrator.sdk.image;

/**
 * One image to fetch: its id, scale, host, kind tag ("pimgthumb", "slide", ...) and crop; the
 * name is the file it is cached under.
 */
public class ImageTask {
	public String imageId;
	public String scale;
	public String host;
	public String tag;
	public String crop;

	public ImageTask(String imageId, String scale, String host, String tag, String crop) {
		this.imageId = imageId;
		this.scale = scale;
		this.host = host;
		this.tag = tag;
		this.crop = crop;
	}

	public String getName() {
		return tag + "_" + imageId + "_" + scale + "_" + crop;
	}
}
