package app.face.effect.config;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

/**
 * Source of the face-fusion picture for the cartoon screen: loads it by key and blurs it for the
 * background.
 */
public interface FusionBitmapSource {
    Bitmap loadBitmap(Context activity, String key) throws InterruptedException, ExecutionException;

    Bitmap blur(Context activity, Bitmap bitmap, int radius);
}
