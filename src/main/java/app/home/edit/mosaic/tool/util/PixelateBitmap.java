/*
 * Applies a mosaic effect to a rectangle of a bitmap. All pixels are copied into an array and a
 * grid of square blocks is laid over the rectangle, starting at its top-left corner. Each block is
 * painted with the color of its center pixel. The result is a new full-size ARGB_4444 bitmap, and
 * pixels outside the rectangle keep their original color.
 */
package app.home.edit.mosaic.tool.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class PixelateBitmap {
    public static Bitmap pixelate(Bitmap mOriginBitmap, Rect r, int mBlockSize) throws OutOfMemoryError {
        if (mOriginBitmap == null || mOriginBitmap.getWidth() == 0 || mOriginBitmap.getHeight() == 0 || mOriginBitmap.isRecycled()) {
            return null;
        }
        // Block sizes below 4 are raised to 4.
        if (mBlockSize < 4) {
            mBlockSize = 4;
        }
        if (r == null) {
            r = new Rect();
        }
        int bitmapWidth = mOriginBitmap.getWidth();
        int bitmapHeight = mOriginBitmap.getHeight();
        // A null or empty rectangle means the whole bitmap. An empty Rect passed in by the caller
        // is overwritten in place.
        if (r.isEmpty()) {
            r.set(0, 0, bitmapWidth, bitmapHeight);
        }
        int originWidth = r.width();
        int originHeight = r.height();
        int[] mPixels = new int[bitmapWidth * bitmapHeight];
        mOriginBitmap.getPixels(mPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        // Counts round up so partial blocks at the edges are still filled. For example, a width of
        // 10 with a block size of 4 gives 3 columns, and the last column covers only x 8 and 9.
        int h = (int) Math.ceil((float) originHeight / mBlockSize);
        int w = (int) Math.ceil((float) originWidth / mBlockSize);
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int startX;
                int startY;
                startX = r.left + j * mBlockSize;
                startY = r.top + i * mBlockSize;
                fillBlock(mPixels, startX, startY, mBlockSize, bitmapWidth, bitmapHeight, r.right, r.bottom);
            }
        }
        return Bitmap.createBitmap(mPixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
    }

    // Fills one block with the color of its center pixel, clamped to the bitmap bounds.
    public static void fillBlock(int[] pixels, int startX, int startY, int mBlockSize, int bitmapWidth, int bitmapHeight) {
        fillBlock(pixels, startX, startY, mBlockSize, bitmapWidth, bitmapHeight, bitmapWidth, bitmapHeight);
    }

    // Same as above, but the block also stops before the exclusive limits limitX and limitY.
    private static void fillBlock(int[] pixels, int startX, int startY, int mBlockSize, int bitmapWidth, int bitmapHeight, int limitX, int limitY) {
        // The block stops at the rectangle limits and at the bitmap edge, whichever comes first.
        int endX = Math.min(startX + mBlockSize, Math.min(limitX, bitmapWidth));
        int endY = Math.min(startY + mBlockSize, Math.min(limitY, bitmapHeight));
        int trueEndX = bitmapWidth - 1;
        int trueEndY = bitmapHeight - 1;
        // For a partial edge block the center can lie past the last column or row. It is clamped
        // only to the bitmap bounds, not to the rectangle. For example, a block starting at x 8
        // with size 4 in a bitmap 10 pixels wide has center 10, which is clamped to 9.
        int centerX = startX + mBlockSize / 2;
        int centerY = startY + mBlockSize / 2;
        if (centerX > trueEndX) {
            centerX = trueEndX;
        }
        if (centerY > trueEndY) {
            centerY = trueEndY;
        }
        int index2 = centerY * bitmapWidth + centerX;
        int color = pixels[index2];
        for (int y = startY; y < endY; y++) {
            for (int x = startX; x < endX; x++) {
                int index = y * bitmapWidth + x;
                pixels[index] = color;
            }
        }
    }
}
