/*
 * Combines two boolean change markers, both false at first, with two MagnifierRegionFlags created
 * along with the object. getSource and getTarget return those same objects, so flags set on them
 * belong to this change. Nothing here resets any of them.
 */
package app.filter.settings;

/** Which LayerMagnifier values a change carries. */
public final class MagnifierFlags {
    public boolean zoomChanged;
    public boolean radiusChanged;
    public MagnifierRegionFlags source = new MagnifierRegionFlags();
    public MagnifierRegionFlags target = new MagnifierRegionFlags();

    public final boolean isZoomChanged() {
        return this.zoomChanged;
    }

    public final void setZoomChanged(boolean zoomChanged) {
        this.zoomChanged = zoomChanged;
    }

    public final boolean isRadiusChanged() {
        return this.radiusChanged;
    }

    public final void setRadiusChanged(boolean radiusChanged) {
        this.radiusChanged = radiusChanged;
    }

    public final MagnifierRegionFlags getSource() {
        return this.source;
    }

    public final MagnifierRegionFlags getTarget() {
        return this.target;
    }
}
