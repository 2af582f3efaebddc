// Stand-in for com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer (Huawei ML Kit, not served;
// no model here): the foreground is every pixel whose colour differs from the picture's background
// colour, taken as the colour of its top-left corner; the other pixels become transparent.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {
    private static final int TOLERANCE = 24;

    private boolean stopped;

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap input = frame.readBitmap();
        if (stopped) {
            return new Task<>(null, new IllegalStateException("analyzer stopped"));
        }
        if (input == null || input.isRecycled()) {
            return new Task<>(null, new IllegalArgumentException("no picture in the frame"));
        }
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        int background = pixels[0];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            if (Math.abs(Color.red(p) - Color.red(background)) <= TOLERANCE
                    && Math.abs(Color.green(p) - Color.green(background)) <= TOLERANCE
                    && Math.abs(Color.blue(p) - Color.blue(background)) <= TOLERANCE) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        Bitmap foreground = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return new Task<>(new MLImageSegmentation(foreground), null);
    }

    public void stop() {
        stopped = true;
    }
}
