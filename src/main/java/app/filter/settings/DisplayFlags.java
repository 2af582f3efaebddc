/*
 * Records which of four display values a change touched, as independent booleans that all start
 * false. Each can be set through its setter or directly, since the fields are public. Nothing here
 * clears the flags, links them to one another or checks them against the layer's actual values.
 */
package app.filter.settings;

/** Which LayerDisplay values a change carries. */
public final class DisplayFlags {
    public boolean hiddenChanged;
    public boolean boundsChanged;
    public boolean anchorChanged;
    public boolean scaleModeChanged;

    public final boolean isHiddenChanged() {
        return this.hiddenChanged;
    }

    public final void setHiddenChanged(boolean hiddenChanged) {
        this.hiddenChanged = hiddenChanged;
    }

    public final boolean isBoundsChanged() {
        return this.boundsChanged;
    }

    public final void setBoundsChanged(boolean boundsChanged) {
        this.boundsChanged = boundsChanged;
    }

    public final boolean isAnchorChanged() {
        return this.anchorChanged;
    }

    public final void setAnchorChanged(boolean anchorChanged) {
        this.anchorChanged = anchorChanged;
    }

    public final boolean isScaleModeChanged() {
        return this.scaleModeChanged;
    }

    public final void setScaleModeChanged(boolean scaleModeChanged) {
        this.scaleModeChanged = scaleModeChanged;
    }
}
