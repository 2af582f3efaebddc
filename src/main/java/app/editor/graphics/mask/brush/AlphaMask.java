/*
 * Turns a bitmap's alpha channel into an outline mask. loadBitmap copies each pixel's alpha into a
 * row-major array. computeEdges scores every interior pixel by how alpha changes across its 2x2
 * block. createBitmap scales those scores to 0–255 and marks the ones at or above the threshold.
 * loadBitmap must run first, because the other methods read width, height, pixelCount and
 * alphaValues.
 */
package app.editor.graphics.mask.brush;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Array;

public class AlphaMask {
    public int[] alphaValues;
    public int height;
    public int width;
    public int pixelCount;
    public int threshold = -1;
    /**
     * Volatile so that a cancel() from another thread is seen by a running createBitmap, which
     * then returns null at its next check.
     */
    public volatile boolean cancelled = false;

    public AlphaMask(int threshold) {
        this.threshold = threshold;
    }

    public Bitmap createBitmap() {
        if (cancelled) {
            return null;
        }

        int[] pixData = new int[width * height];
        float[] edgeValues = computeEdges();
        float maxVal = edgeValues[0];
        for (int i = 1; i < edgeValues.length; i++) {
            if (edgeValues[i] > maxVal) {
                maxVal = edgeValues[i];
            }
        }
        // Scales the largest score to 255. With a maximum of 510, a score of 255 becomes 127.5,
        // which rounds to 128.
        float normFactor = 255.0f / maxVal;
        int[][] pixels2D = (int[][]) Array.newInstance(int.class, width, height);
        // A negative threshold marks nothing. Border pixels are never set either, so they keep the
        // array's default of 0.
        if (threshold >= 0) {
            for (int y = 1; y < height - 1; y++) {
                for (int x = 1; x < width - 1; x++) {
                    float newPixel = Math.round(edgeValues[x + y * width] * normFactor);
                    if (newPixel >= threshold) {
                        pixels2D[x][y] = Color.parseColor("#FF2D67");
                    } else {
                        pixels2D[x][y] = Color.parseColor("#00000000");
                    }
                }
            }
        }
        int l = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixData[l++] = pixels2D[x][y];
            }
        }

        if (cancelled) {
            return null;
        }
        // ALPHA_8 keeps only each color's alpha, so marked pixels become fully opaque and the rest
        // fully clear.
        Bitmap result = Bitmap.createBitmap(pixData, width, height, Bitmap.Config.ALPHA_8);

        if (cancelled) {
            return null;
        }
        return result;
    }

    public int getAlpha(int x, int y) {
        return alphaValues[y * width + x];
    }

    public float[] computeEdges() {
        float[] edgeValues = new float[pixelCount];
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int value = laplacian(x, y);
                edgeValues[x + y * width] = Math.abs(value);
            }
        }
        return edgeValues;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Reads the right, lower and diagonal neighbours, so x must be below width-1 and y below
     * height-1. Example: alpha 255 at (x,y) and (x+1,y) with 0 on the row below gives 255-0+255-0
     * = 510, while a flat area gives 0.
     */
    public final int laplacian(int x, int y) {
        int lap = getAlpha(x, y);
        lap -= getAlpha(x + 1, y + 1);
        lap += getAlpha(x + 1, y);
        lap -= getAlpha(x, y + 1);
        return lap;
    }

    public void loadBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixelCount = width * height;
        int[] bmpPixels = new int[width * height];
        int l = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bmpPixels[l++] = bitmap.getPixel(x, y);
            }
        }
        alphaValues = new int[width * height];
        for (int i = 0; i < bmpPixels.length; i++) {
            // The unsigned shift keeps the result in 0–255, so 0x80FFFFFF gives 128.
            alphaValues[i] = (bmpPixels[i] & 0xFF000000) >>> 24;
        }
    }

    public void recycle() {
        alphaValues = null;
    }
}
