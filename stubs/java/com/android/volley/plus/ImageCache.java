// Stand-in for com.android.volley.plus.ImageCache (a Volley variant not served on Maven Central):
// the served Volley ImageLoader's cache, kept in memory and as files in a disk folder.
package com.android.volley.plus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Bitmaps are keyed by their URL: getCacheKey drops the size prefix the ImageLoader puts before
 * the URL, so getBitmapFromMemCache(getCacheKey(url)) finds an image loaded at any size. Files
 * are written in the background; flush() waits for them.
 */
public class ImageCache implements ImageLoader.ImageCache {

	public static class ImageCacheParams {
		final File diskCacheDir;
		/** Memory cache size in KB. */
		int memCacheSize = 4 * 1024;

		public ImageCacheParams(Context context, String diskCacheDir) {
			this.diskCacheDir = new File(diskCacheDir);
		}

		/** percent (e.g. 0.2f) of the VM's maximum memory for the memory cache. */
		public void setMemCacheSizePercent(Context context, float percent) {
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}

	private final LruCache<String, Bitmap> memCache;
	private final File diskCacheDir;
	private final ExecutorService diskWriter = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageCache disk writer");
			t.setDaemon(true);
			return t;
		}
	});

	public ImageCache(ImageCacheParams params) {
		diskCacheDir = params.diskCacheDir;
		memCache = new LruCache<String, Bitmap>(params.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				int kb = bitmap.getByteCount() / 1024;
				return kb == 0 ? 1 : kb;
			}
		};
	}

	/** The key for a URL or an ImageLoader key: the MD5 hex of the URL. */
	public String getCacheKey(String key) {
		String url = key.replaceFirst("^#W\\d+#H\\d+#S\\d+", "");
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(url.hashCode());
		} catch (IOException e) {
			return String.valueOf(url.hashCode());
		}
	}

	public Bitmap getBitmapFromMemCache(String cacheKey) {
		return memCache.get(cacheKey);
	}

	@Override
	public Bitmap getBitmap(String key) {
		String cacheKey = getCacheKey(key);
		Bitmap bitmap = memCache.get(cacheKey);
		if (bitmap == null) {
			File file = new File(diskCacheDir, cacheKey);
			if (file.isFile()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				if (bitmap != null) {
					memCache.put(cacheKey, bitmap);
				}
			}
		}
		return bitmap;
	}

	@Override
	public void putBitmap(String key, final Bitmap bitmap) {
		final String cacheKey = getCacheKey(key);
		memCache.put(cacheKey, bitmap);
		diskWriter.execute(new Runnable() {
			@Override
			public void run() {
				OutputStream out = null;
				try {
					diskCacheDir.mkdirs();
					out = new FileOutputStream(new File(diskCacheDir, cacheKey));
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/** Waits until the bitmaps put so far are written to the disk folder. */
	public void flush() {
		try {
			diskWriter.submit(new Runnable() {
				@Override
				public void run() {
				}
			}).get();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Writes what is pending, then empties the memory cache; the cache is not to be used after. */
	public void close() {
		diskWriter.shutdown();
		try {
			diskWriter.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		memCache.evictAll();
	}
}
