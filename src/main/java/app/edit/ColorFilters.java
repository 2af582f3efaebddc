/*
 * Builds an Android color filter from the brightness, contrast and saturation values of an
 * ImageAdjustments object. Each adjustment whose value is not exactly 1 becomes its own matrix,
 * and these are chained with postConcat in the order brightness, contrast, saturation. If none of
 * the three differs from 1, no filter is built and callers get null.
 */
package app.edit;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import androidx.annotation.NonNull;

import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

public class ColorFilters {
    public static ColorMatrixColorFilter toColorFilter(@NonNull ImageAdjustments image) {
        float brightness = image.brightness;
        float contrast = image.contrast;
        float saturation = image.saturation;
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.reset();

        // Tracks whether any step changed the identity matrix, so an all-neutral input returns
        // null instead of a filter.
        boolean modified = false;
        // One scratch matrix is reused for every step; each step resets it before setting it.
        ColorMatrix tempMatrix = new ColorMatrix();
        if (brightness != 1f) {
            tempMatrix.reset();
            tempMatrix.setScale(brightness, brightness, brightness, 1);
            // postConcat applies this step after everything already in colorMatrix, so brightness
            // is applied first.
            colorMatrix.postConcat(tempMatrix);
            modified = true;
        }

        if (contrast != 1f) {
            tempMatrix.reset();
            // Scales each channel around 128; with contrast 1.5 the offset is -64, so 200 becomes
            // 1.5*200-64=236 while 128 stays 128.
            float translate = (1f - contrast) * 128f;
            tempMatrix.set(new float[] {
                    contrast,
                    0, 0, 0, translate,
                    0, contrast,
                    0, 0, translate,
                    0, 0, contrast,
                    0, translate,
                    0, 0, 0, 1, 0
            });
            colorMatrix.postConcat(tempMatrix);
            modified = true;
        }

        if (saturation != 1.0f) {
            tempMatrix.reset();
            tempMatrix.setSaturation(saturation);
            colorMatrix.postConcat(tempMatrix);
            modified = true;
        }

        return modified ? new ColorMatrixColorFilter(colorMatrix) : null;
    }
}
