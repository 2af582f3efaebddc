/*
 * Holds the size, spacing, color and mode settings for a chart indicator, with pixel defaults
 * taken from IndicatorUtil. Every field is public and each setter assigns its value without
 * checks. Only the radius getter derives a value, falling back to a share of the width.
 * IndicatorUtil.getTickPosition reads the width and gap to place items.
 */
package app.indicator.options;

import android.graphics.Color;

import app.widget.core.ui.indicator.base.util.IndicatorUtil;

/** Configuration for chart indicator. */
public final class ChartStyle {

    /**
     * Width and height are in pixels and start equal to the default gap; setSize replaces both but
     * leaves gap and radius alone.
     */
    public float width;
    public float height;
    public float gap;// 间隔
    public float radius;
    public float elevation;
    public int labelColor;
    public int activeColor;
    public int unselectedColor;
    public int currentColor;
    public int highlightColor;
    public boolean animated;
    public int mode;
    public int alignment;

    public ChartStyle() {
        // One dpToPx result seeds all three fields; it is an int rounded by adding 0.5 and
        // truncating, so at density 2.0 it gives 8 × 2 + 0.5 = 16.5, stored as 16.0.
        width = height = gap = IndicatorUtil.INSTANCE.dpToPx(8.0f);
        // Both defaults are parsed once here from hex strings; labelColor, currentColor and
        // highlightColor stay 0 until set.
        activeColor = Color.parseColor("#8C18171C");
        unselectedColor = Color.parseColor("#8C6C6D72");
        mode = 0;
    }

    public final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    public final void setColors(int activeColor, int unselectedColor) {
        this.activeColor = activeColor;
        this.unselectedColor = unselectedColor;
    }

    public final void setRadius(float radius) {
        this.radius = radius;

    }

    public final float getRadius() {
        // A radius of zero or less, including the default 0, falls back to half the width, so a
        // width of 16 gives 8, and a later setSize changes this result too.
        return radius > 0 ? radius : width / 2;
    }

    public final void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public final int getLabelColor() {
        return labelColor;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        return mode;
    }

    public final void setGap(float gap) {
        this.gap = gap;
    }

    public final float getGap() {
        return gap;
    }

    public final void setElevation(float elevation) {
        this.elevation = elevation;
    }

    public final float getElevation() {
        return elevation;
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final int getAlignment() {
        return this.alignment;
    }

    public final void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }

    public final int getCurrentColor() {
        return this.currentColor;
    }

    public final int getActiveColor() {
        return activeColor;
    }

    public final int getUnselectedColor() {
        return unselectedColor;
    }

    public final void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public final boolean isAnimated() {
        return animated;
    }

    public final void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public final int getHighlightColor() {
        return highlightColor;
    }
}
