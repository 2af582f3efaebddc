package app.editor.graphics.mask.brush.layer;

import android.graphics.PointF;

/** A layer that the moving layer may snap onto: its centre, rotation and size on screen. */
public class SnapTarget {
    public Layer sticker;

    public void setSticker(Layer sticker) {
        this.sticker = sticker;
    }

    public PointF getCenter() {
        return sticker.getMappedCenter();
    }

    public float getRotation() {
        return sticker.getCurrentRotation(sticker.getMatrix());
    }

    public float getWidth() {
        return sticker.getCurrentWidth(sticker.getMatrix());
    }

    public float getHeight() {
        return sticker.getCurrentHeight(sticker.getMatrix());
    }
}
