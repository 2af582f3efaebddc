/*
 * Maps well-known album folder names such as camera or download to localized titles, and loads,
 * scales and saves bitmaps for the gallery. The title map and name list are built once when the
 * class loads, reading strings through the app context, so that context must exist before first
 * use and later locale changes do not refresh the titles. Bitmap loaders read the image bounds
 * first to derive a target height, then decode through Glide and return a mutable ARGB_8888 copy.
 * Glide's blocking get() means these loaders should run off the main thread; failures are printed
 * and turned into null.
 */
package app.gallery.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.ad.util.DisplayUtils;
import app.ui.page.camera.storage.StorageUtils;
import app.gallery.ui.album.R;
import app.common.util.AppInfoFacade;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AlbumNameMapper {
    public static final AlbumNameMapper INSTANCE = new AlbumNameMapper();
    /**
     * Holds the same keys as TITLE_MAP, in a fixed order.
     */
    public static final List<String> ALBUM_NAMES = CollectionsKt.listOf("camera", "screenshots", "weixin", "wechat", "download", "pictures");
    /**
     * Both "weixin" and "wechat" map to the same WeChat title; keys are lowercase, so lookups must
     * lowercase first.
     */
    public static final Map<String, String> TITLE_MAP = MapsKt.mapOf(TuplesKt.to("camera", AppInfoFacade.getContext().getString(R.string.album_camera)), TuplesKt.to("screenshots", AppInfoFacade.getContext().getString(R.string.album_screenshot)), TuplesKt.to("weixin", AppInfoFacade.getContext().getString(R.string.album_wechat)), TuplesKt.to("wechat", AppInfoFacade.getContext().getString(R.string.album_wechat)), TuplesKt.to("download", AppInfoFacade.getContext().getString(R.string.album_download)), TuplesKt.to("pictures", AppInfoFacade.getContext().getString(R.string.album_pictures)));

    public final List<String> getAlbumNames() {
        return ALBUM_NAMES;
    }

    /**
     * Returns the localized name of a well-known album folder, keeping an "(SD)" suffix,
     * or null when the title is not one of them.
     */
    public final String lookupTitle(String str) {
        String str2;
        // The "(SD)" check is case-sensitive, so "(sd)" stays part of the name. For "Camera (SD)"
        // the text before the marker, "Camera ", is trimmed and lowercased to "camera".
        if (StringsKt.contains(str, "(SD)", false)) {
            String substring = str.substring(0, StringsKt.indexOf(str, "(SD)", 0, false));
            String lowerCase = StringsKt.trim(substring).toString().toLowerCase(Locale.ROOT);
            str2 = lowerCase;
        } else {
            String lowerCase2 = StringsKt.trim(str).toString().toLowerCase(Locale.ROOT);
            str2 = lowerCase2;
        }
        String str3 = null;
        if (TITLE_MAP.containsKey(str2)) {
            String str4 = TITLE_MAP.get(str2);
            // The marker is appended without a space, so "Camera (SD)" becomes the camera title
            // followed by "(SD)".
            if (StringsKt.contains(str, "(SD)", false)) {
                str3 = Intrinsics.stringPlus(str4, "(SD)");
            } else {
                str3 = TITLE_MAP.get(str2);
            }
        }
        return str3;
    }

    public final String translateAlbumTitle(String str) {
        // Outside a Chinese locale the title is returned unchanged. Unlike lookupTitle, there is
        // no "(SD)" handling here, and an unknown name returns the input rather than null.
        if (!isChineseLocale()) {
            return str;
        }
        String lowerCase = StringsKt.trim(str).toString().toLowerCase(Locale.ROOT);
        switch (lowerCase) {
            case "camera":
                return AppInfoFacade.getContext().getString(R.string.album_camera);
            case "wechat":
                return AppInfoFacade.getContext().getString(R.string.album_wechat);
            case "weixin":
                return AppInfoFacade.getContext().getString(R.string.album_wechat);
            case "pictures":
                return AppInfoFacade.getContext().getString(R.string.album_pictures);
            case "screenshots":
                return AppInfoFacade.getContext().getString(R.string.album_screenshot);
            case "download":
                return AppInfoFacade.getContext().getString(R.string.album_download);
            default:
                return str;
        }
    }

    public final boolean isChineseLocale() {
        String language = DisplayUtils.getDefaultLocale().getLanguage();
        // The prefix match is case-sensitive, so any language code starting with "zh" counts.
        return StringsKt.startsWith(language, "zh", false);
    }

    public final Bitmap loadBitmapFromUri(Context context, String str, int i, int i2) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(Uri.parse(str));
            // Only the bounds are read here, to keep the aspect ratio for the requested width
            BitmapFactory.decodeStream(inputStream, null, options);
            // The height keeps the aspect ratio: a 4000x3000 image asked for width 1000 gives 750.
            int i3 = (options.outHeight * i) / options.outWidth;
            Bitmap bitmap = Glide.with(context).asBitmap().load(str).submit(i, i3).get();
            // A mutable copy is returned so the caller can draw on it.
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public final Bitmap loadBitmap(Context context, String str, int i, int i2) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        try {
            // If the bounds could not be read, the division or the Glide load throws, and the
            // method returns null.
            int i3 = (options.outHeight * i) / options.outWidth;
            // Load at the original size when the requested one is not smaller than the image
            if (i >= options.outWidth || i3 >= options.outHeight) {
                // Integer.MIN_VALUE is Glide's original-size marker. For example, asking for 5000
                // on a 4000x3000 image loads it at 4000x3000 instead of upscaling.
                i = Integer.MIN_VALUE;
                i3 = Integer.MIN_VALUE;
            }
            Bitmap obj = Glide.with(context).asBitmap().load(str).submit(i, i3).get();
            return obj.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Scales a bitmap larger than 2000px down to at most 2000px on its longer side,
     * writes it as a JPEG file and recycles the original.
     */
    public final Bitmap saveScaledBitmap(Bitmap bitmap) {
        try {
            if (bitmap.getWidth() <= 2000 && bitmap.getHeight() <= 2000) {
                return bitmap;
            }
            // The longer side becomes 2000. A 4000x3000 bitmap (ratio 1.333) becomes 2000x1500,
            // and a 1000x3000 one (ratio 0.333) becomes 666x2000 after truncation.
            float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            Bitmap scaled;
            if (ratio == 1.0f) {
                scaled = Bitmap.createScaledBitmap(bitmap, 2000, 2000, true);
            } else if (ratio > 1.0f) {
                scaled = Bitmap.createScaledBitmap(bitmap, 2000, (int) (2000.0f / ratio), true);
            } else {
                scaled = Bitmap.createScaledBitmap(bitmap, (int) (2000 * ratio), 2000, true);
            }
            String path = StorageUtils.createImageFilePath(AppInfoFacade.getContext(), ".jpg");
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            // The JPEG is fully encoded in memory at quality 75 before the file is opened.
            scaled.compress(Bitmap.CompressFormat.JPEG, 75, byteStream);
            FileOutputStream fileStream = new FileOutputStream(new File(path));
            try {
                fileStream.write(byteStream.toByteArray());
                fileStream.flush();
            } catch (IOException ioe) {
                // On a write failure the scaled copy is recycled and the exception reaches the
                // outer catch, so null is returned and the original bitmap is left unrecycled.
                scaled.recycle();
                throw ioe;
            } finally {
                fileStream.close();
            }
            byteStream.close();
            // The original is recycled only after a successful write. The caller must not use the
            // passed bitmap once a new one is returned.
            bitmap.recycle();
            return scaled;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
