package com.dalrator.sdk.tools.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalrator.sdk.image.ImageOptions;
import com.dalrator.sdk.image.ImageTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows the placeholder, then the image at url once it is in its cache file (fetched when the
 * file is missing).
 */
public class SpotliveImageView extends ImageView {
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
		display("true".equals(hasImage), url, task, options, placeholder.intValue(), false);
	}

	public void display(boolean hasImage, String url, ImageTask task, ImageOptions options, int placeholder, boolean fade) {
		if (!hasImage) {
			pendingPath = null;
			setImageResource(placeholder);
			return;
		}
		String path = getContext().getCacheDir().getAbsolutePath() + "/images/" + (task != null ? task.getName() : Integer.toHexString(url.hashCode()));
		load(url, path, options, Integer.valueOf(placeholder));
	}

	private void load(String url, String cachePath, ImageOptions options, Integer placeholder) {
		if (placeholder != null && placeholder.intValue() != 0)
			setImageResource(placeholder.intValue());
		pendingPath = cachePath;
		if (cachePath == null)
			return;
		if (new File(cachePath).exists()) {
			show(cachePath, options);
			return;
		}
		if (url == null || url.equals(""))
			return;
		new FetchTask(url, cachePath, options).execute();
	}

	private void show(String path, ImageOptions options) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		if (options != null && options.getWidth() > 0) {
			o.inJustDecodeBounds = true;
			decode(path, o);
			int sample = 1;
			while (o.outWidth / (sample * 2) >= options.getWidth())
				sample *= 2;
			o = new BitmapFactory.Options();
			o.inSampleSize = sample;
		}
		Bitmap bitmap = decode(path, o);
		if (bitmap != null)
			setImageBitmap(bitmap);
	}

	private static Bitmap decode(String path, BitmapFactory.Options o) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(in, null, o);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	class FetchTask extends AsyncTask<Void, Void, Boolean> {
		String url;
		String path;
		ImageOptions options;

		FetchTask(String url, String path, ImageOptions options) {
			this.url = url;
			this.path = path;
			this.options = options;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			File file = new File(path);
			File part = new File(path + ".part");
			try {
				file.getParentFile().mkdirs();
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(20000);
				if (connection.getResponseCode() != 200)
					return Boolean.FALSE;
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
				out.close();
				in.close();
				return Boolean.valueOf(part.renameTo(file));
			} catch (Exception e) {
				part.delete();
				return Boolean.FALSE;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			if (ok.booleanValue() && path.equals(pendingPath))
				show(path, options);
		}
	}
}
