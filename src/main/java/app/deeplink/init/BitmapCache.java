package app.deeplink.init;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.List;

import app.camera.MediaSaver;
import util.BitmapUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Singleton object for managing Bitmap caching and file operations.
 */
public final class BitmapCache {

  /** Singleton instance. */
  public static final BitmapCache INSTANCE = new BitmapCache();

  /** Maximum cache size in KB. */
  public static int maxSize;

  /** LruCache for storing bitmaps. */
  public static LruCache<String, Bitmap> cache;

  /**
   * Saves a bitmap to the specified file path.
   *
   * @param context  Application context.
   * @param bitmap   The bitmap to save.
   * @param filePath The file path to save the bitmap to.
   * @return The file path where the bitmap was saved, or an empty string if no path was given.
   */
  public final String saveToFile(Context context, Bitmap bitmap, String filePath) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(bitmap, "bitmap");

    // A null or empty path saves nothing and returns an empty string.
    if (filePath != null && (true ^ filePath.length() == 0)) {
      BitmapUtils.writeBitmapToFile(context, bitmap, filePath, 100);
      File file = new File(filePath);
      // The file is added to the media store and a scan broadcast is sent so that gallery apps can
      // see it.
      MediaSaver.savePng(file, context, bitmap.getWidth(), bitmap.getHeight(), 0);
      context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
          Uri.fromFile(file)));
      return filePath;
    }

    return "";
  }

  /**
   * Decodes a base64 encoded string into a Bitmap, using caching.
   * <p>
   * Uses LruCache to store and retrieve bitmaps.
   * </p>
   *
   * @param base64Data The base64 encoded string representing the bitmap.
   * @return The decoded Bitmap, or null if an error occurs.
   */
  public final Bitmap decodeBase64(String base64Data) {
    Intrinsics.checkNotNullParameter(base64Data, "base64Data");

    // Initialize maxSize if it hasn't been already: an eighth of the max memory, in KB.
    if (maxSize == 0) {
      maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    }


    // Initialize the LruCache if it hasn't been yet.
    if (cache == null) {
      // Sizes are counted in KB to match maxSize, so the cache holds about an eighth of the heap.
      cache = new LruCache<String, Bitmap>(maxSize) {
        @Override
        public int sizeOf(String key, Bitmap bitmap) {
          // Return the size of the bitmap in KB.
          Intrinsics.checkNotNull(bitmap);
          return bitmap.getByteCount() / 1024;
        }
      };
    }

    Bitmap bitmap = null;
    InputStream is = null;
    try {
      // Check if the bitmap is already in the cache.
      LruCache<String, Bitmap> cache = BitmapCache.cache;
      // The whole input string is the cache key, so identical data strings decode only once.
      Bitmap cached = cache != null ? cache.get(base64Data) : null;

      if (cached != null) {
        return cached;
      }

      // Decode the Base64 data after the first comma.
      List<String> parts = StringsKt.split(base64Data, new String[]{","}, false, 0);
      // Only the text after the first comma is decoded, as in a "data:...;base64," prefix; input
      // with no comma throws, is caught, and yields null.
      byte[] byteArray = Base64.decode(parts.get(1), 0);
      BitmapFactory.Options opts = new BitmapFactory.Options();
      // Decodes at half width and half height, a quarter of the pixels.
      opts.inSampleSize = 2;
      byte[] byteArray2 = new byte[5 * 1024 * 1024];
      opts.inTempStorage = byteArray2;
      is = new ByteArrayInputStream(byteArray);

      // Decode the byte array from the ByteArrayInputStream.
      SoftReference<Bitmap> bitmapRef = new SoftReference(BitmapFactory.decodeStream(is, null, opts));

      // Get the decoded bitmap.
      bitmap = bitmapRef.get();
      bitmapRef.clear(); // Clear the softreference.

      // Add the bitmap to the cache if the cache exists.
      cache = BitmapCache.cache;
      if (cache != null) {
        // A failed decode gives null here; LruCache rejects null values, so that exception is
        // caught and null is returned.
        cache.put(base64Data, bitmap);
      }
      return bitmap;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Close the InputStream, if it was opened, then request a garbage collection.
      try {
        if (is != null) {
          is.close();
        }
        // Runs on every call, including cache misses that fail.
        System.gc();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return bitmap;
  }
}
