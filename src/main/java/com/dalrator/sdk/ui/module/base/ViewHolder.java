/*
 * Holds one list row's image, title and subtitle views and the name of the row's image.
 */
package com.dalrator.sdk.ui.module.base;

import android.widget.TextView;

import com.dalrator.sdk.tools.imagecache.SpotliveImageView;

public class ViewHolder {
	public SpotliveImageView image;
	public TextView title;
	public TextView subtitle;
	public String imageName;
}
