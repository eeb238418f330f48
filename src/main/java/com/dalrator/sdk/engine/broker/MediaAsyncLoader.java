package com.dalrator.sdk.engine.broker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import com.dalrator.sdk.image.ImageOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images off the main thread into their cache files and keeps the decoded bitmaps in memory, keyed by file path. */
public class MediaAsyncLoader {
	public interface Callback {
		void onLoaded(Bitmap bitmap);
	}

	private ExecutorService executor;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	// at most an eighth of the heap
	private final LruCache cache = new LruCache((int) (Runtime.getRuntime().maxMemory() / 8)) {
		protected int sizeOf(Object path, Object bitmap) {
			return ((Bitmap) bitmap).getRowBytes() * ((Bitmap) bitmap).getHeight();
		}
	};

	public MediaAsyncLoader(Context context) {
		executor = Executors.newFixedThreadPool(2);
	}

	/**
	 * Hands the bitmap of the file at cachePath to callback on the main thread (at once when it is
	 * in memory), first fetching url into that file when it is missing. Nothing is handed on when
	 * the image cannot be had.
	 */
	public void load(final String url, final String cachePath, final ImageOptions options, final Callback callback) {
		Bitmap cached = (Bitmap) cache.get(cachePath);
		if (cached != null) {
			callback.onLoaded(cached);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				if (!new File(cachePath).exists() && (url == null || url.equals("") || !fetch(url, cachePath)))
					return;
				final Bitmap bitmap = decode(cachePath, options);
				if (bitmap == null)
					return;
				cache.put(cachePath, bitmap);
				mainHandler.post(new Runnable() {
					public void run() {
						callback.onLoaded(bitmap);
					}
				});
			}
		});
	}

	private static boolean fetch(String url, String path) {
		// one part file per thread, so two fetches of the same image do not mix
		File part = new File(path + "." + Thread.currentThread().getId() + ".part");
		try {
			part.getParentFile().mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			out.close();
			in.close();
			return part.renameTo(new File(path));
		} catch (Exception e) {
			part.delete();
			return false;
		}
	}

	private static Bitmap decode(String path, ImageOptions options) {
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
		return decode(path, o);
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

	public void clearCache() {
		cache.evictAll();
	}

	public void stop() {
		executor.shutdownNow();
	}

	public void restart() {
		if (executor.isShutdown())
			executor = Executors.newFixedThreadPool(2);
	}
}
