/*
 * Builds and shares one image-loading stack: a Volley request queue, an ImageCache rooted at
 * StorageDirs.imageCacheDir, and an ImageLoader wired to both. getInstance creates it lazily on
 * first use, and callers then reach the loader or cache through the getters. release flushes and
 * closes the cache and drops all three references. The singleton itself stays in place, so the
 * getters return null after release.
 */
package com.tortatix.ptbus.common;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.plus.ImageCache;
import com.android.volley.plus.TransitionImageListener;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.tortatix.ptbus.R;
import com.tortatix.ptbus.util.StorageDirs;

public class ImageManager {
	private static volatile ImageManager instance;
	private ImageLoader imageLoader;
	private RequestQueue requestQueue;
	/**
	 * Static, unlike the other two fields, but only init assigns it and only release clears it.
	 */
	private static ImageCache imageCache;

	private ImageManager(Context context){
		init(context);
	}

	/**
	 * The same drawable is passed as both the loading image and the error image.
	 */
	public static ImageLoader.ImageListener obtainImageListener(ImageView view){
		// 加载中和加载失败时使用同一张默认图片
		return TransitionImageListener.obtain(view, R.drawable.item_icon, R.drawable.item_icon);
	}
	
	/**
	 * Double-checked locking over the volatile field builds at most one instance. Only the first
	 * caller's context is used.
	 */
	public static ImageManager getInstance(Context context){
		if(instance == null){
			synchronized(ImageManager.class){
				if(instance == null){
					instance = new ImageManager(context);
				}
			}
		}
		return instance;
	}
	
	private void init(Context context){
		requestQueue = Volley.newRequestQueue(context);
		ImageCache.ImageCacheParams p = new ImageCache.ImageCacheParams(context, StorageDirs.imageCacheDir);
		// 0.2f is the fraction handed to the cache for sizing its in-memory layer.
		p.setMemCacheSizePercent(context, 0.2f);
		imageCache = new ImageCache(p);
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}
	
	public ImageCache getImageCache() {
		return imageCache;
	}

	public ImageLoader getImageLoader(){
		return imageLoader;
	}
	
	public void release() {
		// The null check makes a repeated release call do nothing.
		if(imageCache != null) {
			imageCache.flush();
			imageCache.close();
			
			imageCache = null;
			imageLoader = null;
			requestQueue = null;
		}
	}
}
