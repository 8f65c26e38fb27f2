package com.hh.yst.client.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.valnerex.sogouhaha.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from urls, kept in memory and in files under the cache dir. A picture that has to
 * be read shows the default picture until it arrives, and arrives only if its view was not given
 * another url in the meantime.
 */
public class ImageLoader {
	/**
	 * The limit is in bytes because sizeOf gives byte counts: 8 MiB holds two 1000x1000 ARGB_8888
	 * pictures of 4,000,000 bytes each.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	/**
	 * Weak keys don't keep views alive. The latest url for each view decides which picture may
	 * land in it.
	 */
	private final Map<ImageView, String> views = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	// One pool for all loaders: the app makes a new loader with each new list adapter.
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	/**
	 * Both callers pass false for flag; nothing is built for true.
	 */
	public ImageLoader(Context context, boolean flag) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// This is recorded first, so a download still running for the view's older url finds
		// itself outdated.
		views.put(imageView, url);
		Bitmap bitmap = url == null ? null : cached(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// This also clears a reused view's old picture while the new one loads.
		imageView.setImageResource(R.drawable.def);
		// A null url only shows the default picture.
		if (url == null)
			return;
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap b = download(url);
				if (b != null)
					handler.post(new Runnable() {
						public void run() {
							// This is checked on the main thread when the picture arrives, so only
							// the view's latest url can set it.
							if (url.equals(views.get(imageView)))
								imageView.setImageBitmap(b);
						}
					});
			}
		});
	}

	private File file(String url) {
		// Files are named by the url's hashCode, so urls with equal hashes map to one file.
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	private Bitmap cached(String url) {
		Bitmap bitmap = memoryCache.get(url);
		// Memory is checked first, then the file. A file that doesn't decode gives null and isn't
		// put in memory.
		if (bitmap == null && file(url).exists()) {
			bitmap = BitmapFactory.decodeFile(file(url).getPath());
			if (bitmap != null)
				memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	private Bitmap download(String url) {
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file(url));
			try {
				byte[] data = new byte[4096];
				int len;
				while ((len = in.read(data)) != -1) {
					out.write(data, 0, len);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			// A failed read removes the partial file so that cached() never decodes it later.
			file(url).delete();
			return null;
		}
		// Decoding from the written file also puts the picture in memory.
		return cached(url);
	}
}
