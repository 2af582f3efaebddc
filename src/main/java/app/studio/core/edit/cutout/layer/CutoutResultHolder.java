package app.studio.core.edit.cutout.layer;

import app.studio.core.edit.cutout.page.result.CutoutResult;

/** Holds the last cutout result until the edit page takes it. */
public final class CutoutResultHolder {
    public static CutoutResult result;
    /** Whether a result was handed over since the last reset. */
    public static boolean delivered;

    private CutoutResultHolder() {
    }

    public static CutoutResult getResult() {
        if (result != null) {
            delivered = true;
        }
        return result;
    }

    public static void clearResult() {
        result = null;
    }

    public static void reset() {
        delivered = false;
    }
}
