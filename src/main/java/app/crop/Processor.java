/*
 * Runs a linked chain of image steps. process calls run on this step, passes its returned settings
 * to the next step, recurses down the chain and only then calls setResult, so results are set from
 * the last step back to the first. cropWidth and cropHeight are static and shared by every step.
 */
package app.crop;

import android.graphics.Bitmap;

import gl.BitmapFilter;
import gl.OffscreenEglSurface;
import app.cartoon.filter.core.engine.mask.ui.GlFilterPass;
import app.processing.core.AdSettings;

public abstract class Processor {

    public Processor next;
    public AdSettings settings;
    public static int cropWidth, cropHeight;

    public void setResult() {

        if (next == null && settings != null)
            settings.setResult(null);
    }

   /**
    * Renders source through the pass into an offscreen surface of the same size. On
    * OutOfMemoryError the unfiltered source is returned, and the filter and surface are released
    * either way.
    */
   public Bitmap applyFilter(GlFilterPass layer, Bitmap source) {
        BitmapFilter filter = null;
        OffscreenEglSurface surface = null;
        try {
            filter = new BitmapFilter(layer);
            surface = new OffscreenEglSurface(source.getWidth(), source.getHeight());
            surface.attach(filter);

            filter.apply(source, false);

            Bitmap result = surface.getBitmap();

            layer.clear();

            return result;

        } catch (OutOfMemoryError err) {
            // fall back to the unfiltered bitmap
        } finally {
            if (filter != null)
                filter.release();
            if (surface != null)
                surface.destroy();
        }

        return source;
    }

    public AdSettings getSettings() {
        return settings;
    }

    public void process() {

        if(isFinal()) {
            if (next != null)
                 next.settings = run(settings);
            else
                 run(settings);
        }

        // If there's a next step then run it too
        if (next != null)
            next.process();

        setResult();
    }

    public boolean isFinal() {
        return true;
    }

    /**
     * True for rotations from -0.5 to 0.5, e.g. 0.3 but not 90.
     */
    public boolean isUpright() {
        return settings.getRotation() >= -0.5f && settings.getRotation() <= 0.5f;
    }

    public abstract AdSettings run(AdSettings settings);

    public Processor withSettings(AdSettings settings) {
        this.settings = settings;
        return this;
    }
}
