package app.camera.core.preview.crop;

import app.data.db.model.AspectMatcher;

/** The crop ratios of the camera and the crop tools; FREE follows the full preview size. */
public enum CropRatio {
    CROP_TYPE_FREE(0, 0),
    CROP_TYPE_1_1(1, 1),
    CROP_TYPE_3_4(3, 4),
    CROP_TYPE_4_3(4, 3),
    CROP_TYPE_9_16(9, 16),
    CROP_TYPE_16_9(16, 9);

    /** The full-screen preview size, set by the camera once it knows it. */
    public static int previewWidth = 16;
    public static int previewHeight = 9;

    public final int ratioWidth;
    public final int ratioHeight;

    CropRatio(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public static AspectMatcher forType(CropRatio ratio) {
        if (ratio == null || ratio == CROP_TYPE_FREE) {
            return AspectMatcher.of(previewWidth, previewHeight);
        }
        return AspectMatcher.of(ratio.ratioWidth, ratio.ratioHeight);
    }

    /** The ratio stored under the given name; null for an empty or unknown name. */
    public static CropRatio parse(String name) {
        for (CropRatio ratio : values()) {
            if (ratio.name().equals(name)) {
                return ratio;
            }
        }
        return null;
    }

    public static String getName(CropRatio ratio) {
        return ratio == null ? null : ratio.name();
    }
}
