package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.music.BitmapFitter;
import app.music.MusicBean;
import app.share.LoopingJsonAnimationView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LottieImageLoader {

    /**
     * When the asset id matches the bean's replaceId, the input bitmap is processed in place of a
     * file; any other asset is decoded from imagesDir. Returns null on failure or when decoding
     * fails.
     */
    public static final Bitmap loadBitmap(MusicBean bean, Bitmap input, final String imagesDir, LottieImageAsset imageAsset) {
        Bitmap bitmap = null;
        try {
            bitmap = Intrinsics.areEqual(imageAsset != null ? imageAsset.getId() : null, bean.replaceId) ?
                    BitmapFitter.INSTANCE.fitBitmap(input, bean) : BitmapFactory.decodeFile(imagesDir + File.separator + (imageAsset == null ? null : imageAsset.getFileName()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Plays the Lottie JSON at bean.album, resolving image assets from that file's parent
     * directory. It returns silently, with the view left untouched, when the file, its parent
     * directory or the input stream is missing.
     */
    public static final void loadAnimation(final LoopingJsonAnimationView view, final MusicBean bean, final Bitmap input) {
        String str = bean.album;
        File displayImage = new File(str);

        String absolutePath = displayImage.getParent();
        boolean exists = displayImage.exists();
        FileInputStream fileInputStream = null;
        if (exists) {
            try {
                fileInputStream = new FileInputStream(displayImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (absolutePath == null || StringsKt.isBlank(absolutePath)) {
            closeQuietly(fileInputStream);
            return;
        }

        File imageFile = new File(absolutePath);

        // The stream opened above is needed for fromJsonInputStream; an early return after it
        // opens closes it first.
        if (fileInputStream == null) return;
        if (!imageFile.exists()) {
            closeQuietly(fileInputStream);
            return;
        }

        absolutePath = imageFile.getAbsolutePath();
        final String imagesTempDir = absolutePath;

        if (view != null) {
            // Resets and installs the asset delegate before the composition loads, so image
            // lookups from the new composition go through loadBitmap.
            view.cancelAnimation();
            view.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public final Bitmap fetchBitmap(LottieImageAsset imageAsset) {
                    return loadBitmap(bean, input, imagesTempDir, imageAsset);
                }
            });
            view.resumeAnimation();

            LottieCompositionFactory.fromJsonInputStream(fileInputStream, null).addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    if (composition == null) {
                        return;
                    }
                    view.setComposition(composition);
                    view.playAnimation();
                }
            });
        } else {
            closeQuietly(fileInputStream);
        }
    }

    private static void closeQuietly(FileInputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
