/*
 * Static helpers that each take a StickerView. All but clear have empty bodies or return fixed
 * values: setDrawable returns the view it was given, isInRange returns false and getFilter returns
 * null. clear is the only one that calls into the view.
 */
package app.editor.graphics.mask.brush;

import android.graphics.ColorFilter;
import android.widget.ImageView;

import app.editor.graphics.mask.brush.layer.Layer;

public final class StickerViewHelper {
    public static void setEnabled(StickerView view, boolean allow) {
    }

    public static void setVisibility(StickerView view, int visible) {
    }

    public static void setClickable(StickerView view, boolean scale) {
    }

    public static void setLocked(StickerView view, boolean lock) {
    }

    public static void selectLayer(StickerView view, Layer layer) {
    }

    public static void invalidate(StickerView view) {
    }

    public static void setMode(StickerView view, int scale) {
    }

    public static void setAllowFlag(StickerView view, boolean flip) {
    }

    public static StickerView setDrawable(StickerView view, boolean visible) {
        return view;
    }

    /**
     * Returns false for every input, whatever the view's layers contain.
     */
    public static boolean isInRange(StickerView view, int left, int top, int screenWidth, int screenHeight) {
        return false;
    }

    public static ColorFilter getFilter(StickerView view) {
        return null;
    }

    public static void setScale(StickerView view, ImageView.ScaleType scaleType) {
    }

    public static void clear(StickerView view) {
        // A null view makes this throw NullPointerException, since the call is made on it.
        view.selectLayer(null);
    }
}
