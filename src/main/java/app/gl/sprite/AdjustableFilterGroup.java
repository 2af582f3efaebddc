/*
 * Builds a chain of GPU image filters whose output feeds this group, with a video variant and a
 * still-image variant. Colour adjustment feeds soft light, then scaling, then a texture stage
 * chosen by mode. For video, that texture stage is the end of the chain. Otherwise its output and
 * a blur's output meet in a merge stage, and the merge is the final output. setParameter sends the
 * saturation key to the blur's sigma and every other key to the colour filter.
 */
package app.gl.sprite;

import android.content.Context;
import app.effect.EffectKeys;
import app.main.gl.transform.TransformFilter;
import app.main.res.bitmap.RenderConfig;
import lib.gpu.image.filter.AdConfigProxy;
import lib.gpu.image.filter.SeekBarAdjuster;
import lib.gpu.image.filter.ToastUtil;
import lib.gpu.image.filter.blend.MergeFilter;
import app.gl.shader.BlurFilter;
import lib.gpu.image.filter.effect.ScaleFilter;
import lib.gpu.image.filter.effect.SoftLightFilter;

public class AdjustableFilterGroup extends ToastUtil {
    public ColorAdjustFilter colorFilter;
    /**
     * Assigned only on the non-video path; for video it stays null.
     */
    public BlurFilter sigmaFilter;
    /**
     * The field initializer runs before the constructor body, so the blur is built with 1.0 for
     * both arguments.
     */
    public float intensity = 1.0f;


    public AdjustableFilterGroup(Context context, String picName, int gpu, int mode, boolean forVideo, int type) {
        SeekBarAdjuster baseFilter;
        // KIND_FIRST and KIND_SECOND pick their own texture classes; any other mode falls back to
        // ResourceTextureFilter.
        if (mode == EffectKeys.KIND_FIRST) {
            baseFilter = new BitmapTextureFilter(context, picName, gpu);
        } else if (mode == EffectKeys.KIND_SECOND) {
            baseFilter = new BitmapSprite(context, picName, gpu);
        } else {
            baseFilter = new ResourceTextureFilter(context, picName, gpu);
        }

        AdConfigProxy scaleFilter;
        // A global render flag picks the scaler: TransformFilter with 2.0 and 2.0, or ScaleFilter
        // with -2.0 and 1.
        if (RenderConfig.useTransformFilter) {
            scaleFilter = new TransformFilter(context, 2.0f, 2.0f);
        } else {
            scaleFilter = new ScaleFilter(-2.0f, 1);
        }


        if (forVideo) {
            colorFilter = new ColorAdjustFilter();

            SoftLightFilter softlightFilter = new SoftLightFilter(1, type, 0.03f);
            colorFilter.addTarget(softlightFilter);
            softlightFilter.addTarget(scaleFilter);
            scaleFilter.addTarget(baseFilter);
            baseFilter.addTarget(this);
            addInitialFilter(colorFilter);
            addFilter(softlightFilter);
            addFilter(scaleFilter);
            addTerminalFilter(baseFilter);
        } else {
            colorFilter = new ColorAdjustFilter();
            SoftLightFilter softlightFilter = new SoftLightFilter(1, type, 0.03f);
            MergeFilter merge = new MergeFilter();
            BlurFilter gaussianBlur = new BlurFilter(context, intensity, intensity);
            sigmaFilter = gaussianBlur;
            baseFilter.addTarget(merge);
            gaussianBlur.addTarget(merge);

            // Slot order matters: the texture branch is input 0 and the blur is input 1 of the
            // merge.
            merge.registerInputLocation(baseFilter, 0);
            merge.registerInputLocation(gaussianBlur, 1);
            colorFilter.addTarget(softlightFilter);
            softlightFilter.addTarget(scaleFilter);
            scaleFilter.addTarget(baseFilter);
            merge.addTarget(this);
            addInitialFilter(colorFilter);
            // Both the colour filter and the blur are initial filters, so incoming frames feed
            // both branches.
            addInitialFilter(gaussianBlur);
            addFilter(softlightFilter);
            addFilter(scaleFilter);
            addFilter(baseFilter);
            addTerminalFilter(merge);
        }
    }

    public void setParameter(String key, float value) {
        // the saturation key drives the blur intensity; every other key goes to the color filter
        if (key.equals(EffectKeys.SATURATION_KEY)) {
            // A value of 25 gives a sigma of 2.5; a value of 10 restores the 1.0 used at
            // construction.
            intensity = value / 10.0f;
            // Only the float-texture path of BlurFilter has a sigma pass.
            if (sigmaFilter.sigmaPass != null) {
                sigmaFilter.sigmaPass.setSigma(intensity);
            }
        } else {
            colorFilter.setParameter(key, value);
        }
    }
}
