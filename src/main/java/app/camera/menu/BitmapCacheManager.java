/*
 * Gives one lazily created shared access point to the static ImageCacheManager; the constructor
 * initialises it with the application and ignores any exception. release deletes the cache and
 * clears the instance, so the next getInstance builds a new one and initialises again. putBitmap
 * uses put, while saveBitmap uses putSync.
 */
package app.camera.menu;

import android.graphics.Bitmap;

import app.common.util.AppInfoFacade;

import app.square.cache.ImageCacheManager;

public class BitmapCacheManager {
	public static BitmapCacheManager instance;

	// 单例
	public static synchronized BitmapCacheManager getInstance() {
		if (instance == null) {
			synchronized (BitmapCacheManager.class) {
				// Double check
				if (instance == null) {
					instance = new BitmapCacheManager();
				}
			}
		}
		return instance;
	}

	public BitmapCacheManager() {
		try {
			ImageCacheManager.init(AppInfoFacade.getApplication());
		} catch (Exception e) {
		}
	}

	public void release() {
		ImageCacheManager.delete();
		instance = null;
	}

	/** 获取缓存 */
	public Bitmap getBitmap(String key) {
		return ImageCacheManager.get(key);
	}

	/** 保存缓存 */
	public void putBitmap(String key, Bitmap bmp) {
		ImageCacheManager.put(key, bmp);
	}

	/** 保存bitmap文件 */
	public void saveBitmap(String key, Bitmap bmp) {
		ImageCacheManager.putSync(key, bmp);
	}
	
	/** 移除bitmap缓存 */
	public void removeBitmap(String key) {
		// A null key is ignored rather than passed to the cache.
		if(key == null) {
			return;
		}
		ImageCacheManager.remove(key);
	}
	
	/** 是否存在缓存 */
	public boolean isCached(String key) {
		return ImageCacheManager.contains(key);
	}
}
