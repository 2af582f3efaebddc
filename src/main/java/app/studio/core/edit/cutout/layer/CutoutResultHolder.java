package app.studio.core.edit.cutout.layer;

import app.studio.core.edit.cutout.page.result.CutoutResult;

/** Holds the last cutout result until the edit page takes it. */
public final class CutoutResultHolder {
    public static CutoutResult result;

    private CutoutResultHolder() {
    }

    public static CutoutResult getResult() {
        return result;
    }

    public static void clearResult() {
        result = null;
    }

    /** Puts the holder back to its first state (no result). */
    public static void reset() {
        result = null;
    }
}
