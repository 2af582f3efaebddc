/*
 * Loads a picture as a Bitmap by waiting on an ImageRepository future for its holder. It decodes
 * through the holder's cropper when cropping is enabled, and otherwise scales the raw bytes to the
 * screen size. blur hands the bitmap to ImageEffects.
 */
package app.face.effect.config;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.camera.feature.data.ImageRepository;
import app.crop.BitmapCropper;
import app.crop.CropImageHolder;
import app.camera.menu.ImageEffects;
import util.BitmapUtils;
import app.ad.util.DisplayUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FusionImageLoader implements FusionBitmapSource {
    @Override
    public Bitmap loadBitmap(Context activity, String str) throws InterruptedException, ExecutionException {
        Future<CropImageHolder> future = ImageRepository.instance().loadHolder(str);
        CropImageHolder holder = null;
        if (future == null) {
            holder = null;
        } else {
            holder = future.get();
        }
        byte[] bArr = null;
        if (holder == null) {
            bArr = null;
        } else {
            bArr = holder.getBytes();
        }
        Bitmap bitmap = null;
        BitmapCropper bitmapCropper = null;
        if (holder == null) {
            bitmapCropper = null;
        } else {
            bitmapCropper = holder.getCropper();
        }
        // The comparison with true sends both a null cropper and a disabled cropper to the
        // scaled-decode branch.
        if (Intrinsics.areEqual(bitmapCropper == null ? null : Boolean.valueOf(bitmapCropper.isCropEnabled()), (Object) true)) {
            bitmap = bitmapCropper.decode(bArr);
        } else if (bArr != null) {
            // The decode is bounded by the current screen width and height taken from the given
            // context.
            bitmap = BitmapUtils.decodeScaledBytes(bArr, DisplayUtils.getScreenWidth(activity), DisplayUtils.getScreenHeight(activity), true);
        }
        return bitmap;
    }

    @Override
    public Bitmap blur(Context activity, Bitmap bitmap2, int i) {
        // The radius is fixed at 25; the requested one is not used.
        Bitmap blurBitmap = ImageEffects.blurBitmap(activity, bitmap2, 25);
        // A null from blurBitmap throws here instead of being returned.
        Intrinsics.checkNotNullExpressionValue(blurBitmap, "fastBlur(\n            ctx,\n            bmp,\n            25\n        )");
        return blurBitmap;
    }
}
