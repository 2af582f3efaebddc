/*
 * Holds a layer part's fill as an on/off switch, a colour int and an optional Bitmap, each read
 * and written through accessors that check nothing.
 */
package app.image.effects;

import android.graphics.Bitmap;

/** Fill of a layer part: a colour or an image. */
public final class LayerFill {
    public boolean enabled;
    public int color;
    /**
     * Stays null until setImage is called, and the Bitmap is kept by reference.
     */
    public Bitmap image;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final Bitmap getImage() {
        return this.image;
    }

    public final void setImage(Bitmap image) {
        this.image = image;
    }
}
