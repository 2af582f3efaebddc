// Stand-in for com.huawei.hms.mlsdk.imgseg.MLImageSegmentation (Huawei ML Kit, not served): the
// result of a segmentation, the foreground cut out of the picture.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
