/*
 * Plain mutable holder of a layer part's display settings. Each getter returns the stored object
 * itself, so a caller that changes the returned Bounds or anchor changes this holder too.
 */
package app.image.effects;

import render.gl.core.util.gl.Bounds;
import render.gl.core.util.gl.Vector2;

/** How the layer renderer shows a layer part: hidden, its quad, anchor and scale mode. */
public final class LayerDisplay {
    public boolean hidden;
    /**
     * Bounds and anchor both start non-null, with the anchor at (0, 0). setBounds and setAnchor
     * store whatever they are given, null included.
     */
    public Bounds bounds = new Bounds();
    public Vector2 anchor = new Vector2(0.0f, 0.0f);
    /**
     * No range is checked here, and the default is 0.
     */
    public int scaleMode;

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final Bounds getBounds() {
        return this.bounds;
    }

    public final void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }

    public final Vector2 getAnchor() {
        return this.anchor;
    }

    public final void setAnchor(Vector2 anchor) {
        this.anchor = anchor;
    }

    public final int getScaleMode() {
        return this.scaleMode;
    }

    public final void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }
}
