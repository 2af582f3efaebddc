/*
 * Wraps a background element and an optional mask layer into a small value object tagged with a
 * numeric type, and builds it through static factories. create and fromBackground set type 1,
 * while empty sets type 0. copy duplicates each non-null part. getBitmap reads the image from the
 * shared BitmapCacheManager.
 */
package app.render.node.template;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.camera.menu.BitmapCacheManager;
import app.camera.core.preview.BackgroundLayerElement;

public class ElementMask {

    /**
     * Same as create with no layer, so mask stays null.
     */
    public static ElementMask fromBackground(BackgroundLayerElement element) {
        return create(element, null);
    }

    /**
     * Sets type to 1 whatever element holds, including null.
     */
    public static ElementMask create(BackgroundLayerElement element, NodeLayer nodeLayer) {
        ElementMask mask = new ElementMask();
        mask.type = 1;
        mask.background = element;
        mask.mask = nodeLayer;
        return mask;
    }

    /**
     * Leaves both background and mask null, so getBitmap returns null and isCutout returns false.
     */
    public static ElementMask empty() {
        ElementMask mask = new ElementMask();
        mask.type = 0;
        return mask;
    }

    public BackgroundLayerElement background;
    public NodeLayer mask;

    public int type;//1: Background ; 0: empty

    @Override
    public String toString() {
        return "{element["+background+"];type:" + type + ";mask=" + mask + "}";
    }

    /**
     * Each part is copied through its own copy method only when non-null. A copy of empty()
     * therefore has both parts null and type 0.
     */
    public ElementMask copy() {
        ElementMask copy = new ElementMask();
        if (background != null) {
            copy.background = background.copy();
        }

        if (mask != null) {
            copy.mask = mask.copy();
        }

        copy.type = type;
        return copy;
    }

    public Bitmap getBitmap() {
        // Reads the bitmap cached under the key held in mCropSubMenu; null when there is no
        // background or the key is empty.
        if (background != null && !TextUtils.isEmpty(background.mCropSubMenu)) {
            return BitmapCacheManager.getInstance().getBitmap(background.mCropSubMenu);
        }
        return null;
    }

    /**
     * False when there is no background; otherwise it returns the background's cutoutAllowed flag.
     */
    public boolean isCutout() {
        return background == null ? false : background.cutoutAllowed;
    }
}
