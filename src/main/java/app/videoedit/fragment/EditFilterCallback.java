/*
 * Renders export frames through a new AdConfigProxy filter that create builds from the fragment's
 * current contrast, brightness, saturation, sharpness, crop, flip mode and rotation, so a save
 * uses the values in effect when it starts. The pipeline calls create first. onSizeChanged, onDraw
 * and destroy then pass through to the stored filter.
 */
package app.videoedit.fragment;

import app.camerax.video.gl.AdSettings;
import app.camerax.video.gl.Transformation;
import app.camerax.video.gl.adjust.AdConfigProxy;

public final class EditFilterCallback implements AdSettings {
    public final EditVideoFragment fragment;
    /**
     * Null until create runs, and the other three callbacks dereference it.
     */
    public AdConfigProxy filter;

    public EditFilterCallback(EditVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create() {
        AdConfigProxy adjustFilter = new AdConfigProxy(fragment.getResources());
        adjustFilter.getContrast().setValue(fragment.contrast);
        adjustFilter.getBrightness().setValue(fragment.brightness);
        adjustFilter.getSaturation().setValue(fragment.saturation);
        adjustFilter.getSharpness().setValue(fragment.sharpness);
        Transformation transformation = new Transformation();
        // Crop stays unset when the crop button was never pressed.
        if (fragment.crop != null) {
            transformation.setCrop(fragment.crop);
        }
        transformation.setFlip(fragment.flipMode);
        transformation.setRotation(fragment.mCropSubMenu);
        adjustFilter.getTransformFilter().setTransformation(transformation);
        adjustFilter.create();
        filter = adjustFilter;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        filter.setSize(width, height);
    }

    @Override
    public void onDraw(int i) {
        filter.draw(i);
    }

    @Override
    public void destroy() {
        filter.destroy();
    }
}
