/*
 * Shows an optional placeholder, then asks SpotliveEngine's media loader for the image at url,
 * saved at a cache path, and shows the bitmap only if that path is still the latest request. Every
 * loadImage overload ends in load; the hasImage variant goes through display, which first derives
 * a path under the app cache directory. pendingPath is the state that ties each callback to the
 * newest request.
 */
package com.dalrator.sdk.tools.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.broker.MediaAsyncLoader;
import com.dalrator.sdk.image.ImageOptions;
import com.dalrator.sdk.image.ImageTask;

import java.io.File;

/**
 * Shows the placeholder, then the image at url once the engine's media loader has it (fetched into
 * its cache file when the file is missing).
 */
public class SpotliveImageView extends ImageView {
	/**
	 * Cache path of the newest request; a callback for any other path is dropped, so a slower
	 * earlier load can't replace a newer image.
	 */
	private String pendingPath;

	public SpotliveImageView(Context context) {
		super(context);
	}

	public SpotliveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadImage(String url, String cachePath, String imageName, ImageOptions options, Integer placeholder) {
		load(url, cachePath, options, placeholder);
	}

	public void loadImage(String url, String cachePath, String imageName, ImageOptions options, Integer placeholder, boolean fade) {
		load(url, cachePath, options, placeholder);
	}

	public void loadImage(String hasImage, String url, ImageTask task, ImageOptions options, Integer placeholder) {
		// Only the exact string "true" counts as having an image; any other value shows the
		// placeholder.
		display("true".equals(hasImage), url, task, options, placeholder.intValue(), false);
	}

	public void display(boolean hasImage, String url, ImageTask task, ImageOptions options, int placeholder, boolean fade) {
		if (!hasImage) {
			// Clearing the path makes any load still in flight drop its bitmap.
			pendingPath = null;
			setImageResource(placeholder);
			return;
		}
		// Named after the task, or else the hex of the url's hashCode; a url whose hash is 255
		// maps to images/ff under the cache directory.
		String path = new File(getContext().getCacheDir(), "images/" + (task != null ? task.getName() : Integer.toHexString(url.hashCode()))).getAbsolutePath();
		load(url, path, options, Integer.valueOf(placeholder));
	}

	private void load(String url, final String cachePath, ImageOptions options, Integer placeholder) {
		// A null or 0 placeholder leaves whatever the view currently shows.
		if (placeholder != null && placeholder.intValue() != 0)
			setImageResource(placeholder.intValue());
		// Set before the request so that even a callback arriving at once compares against this
		// path.
		pendingPath = cachePath;
		// A null path still resets pendingPath, so earlier loads are dropped, but no new load
		// starts.
		if (cachePath == null)
			return;
		SpotliveEngine.instance.mediaLoader.load(url, cachePath, options, new MediaAsyncLoader.Callback() {
			public void onLoaded(Bitmap bitmap) {
				// Compares with the latest path, not the one at request time, to discard stale
				// results.
				if (cachePath.equals(pendingPath))
					setImageBitmap(bitmap);
			}
		});
	}
}
