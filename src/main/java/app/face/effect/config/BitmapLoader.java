/*
 * Contract for loading a Bitmap from a Context and a string, which can block and throw, and for
 * producing a Bitmap from another.
 */
package app.face.effect.config;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

public interface BitmapLoader {
    Bitmap loadBitmap(Context appContext, String sufix) throws InterruptedException, ExecutionException;

    Bitmap applyEffect(Context appContext, Bitmap modelName, int season);
}
