package app.camera.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

/** Picture effects of the editor: a box blur of a copy of the picture, kept sharp in a circle or a band. */
public final class ImageEffects {

    private ImageEffects() {
    }

    /** A blurred copy of the bitmap; the radius is in pixels, clamped to 1..25. */
    public static Bitmap blurBitmap(Context context, Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        int r = Math.max(1, Math.min(25, radius));
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pixels, tmp, w, h, r, true);
        boxPass(tmp, pixels, w, h, r, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** The blurred picture with the sharp one inside the circle of this radius around (centerX, centerY). */
    public static Bitmap radialBlur(Context context, Bitmap sharp, Bitmap blurred, float radius, float centerX, float centerY) {
        Path inside = new Path();
        inside.addCircle(centerX, centerY, radius, Path.Direction.CW);
        return sharpWithin(sharp, blurred, inside);
    }

    /** The blurred picture with the sharp one inside the band this high along the line through (x, y), turned by angle degrees. */
    public static Bitmap linearBlur(Context context, Bitmap sharp, Bitmap blurred, float size, float angle, float x, float y) {
        float far = sharp.getWidth() + sharp.getHeight();
        Path inside = new Path();
        inside.addRect(x - far, y - size / 2, x + far, y + size / 2, Path.Direction.CW);
        Matrix turn = new Matrix();
        turn.setRotate(angle, x, y);
        inside.transform(turn);
        return sharpWithin(sharp, blurred, inside);
    }

    private static Bitmap sharpWithin(Bitmap sharp, Bitmap blurred, Path inside) {
        Bitmap out = blurred.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        canvas.clipPath(inside);
        canvas.drawBitmap(sharp, 0, 0, null);
        return out;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int v = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                out[horizontal ? line * w + i : i * w + line] = v;
            }
        }
    }
}
