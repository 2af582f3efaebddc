package app.music;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BitmapFitter {
    public static final BitmapFitter INSTANCE = new BitmapFitter();
    /**
     * Scales bitmap to fit inside bean.width x bean.height keeping its aspect ratio, centred with
     * transparent bars. Returns the input itself when sizes already match, or null if either
     * argument is null.
     */
    public final Bitmap fitBitmap(Bitmap bitmap, MusicBean bean) {
        if (bitmap == null || bean == null) {
            return null;
        }
        if (bitmap.getWidth() == bean.width && bitmap.getHeight() == bean.height) {
            return bitmap;
        }
        Bitmap adaptBitmap = Bitmap.createBitmap(bean.width, bean.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(adaptBitmap);
        Rect source = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int sT = 0;
        int sL = 0;
        int sR = bean.width;
        int sB = bean.height;

        // Cross-multiplied aspect comparison avoids float division; true means the source is
        // wider, so it fills the width and is letterboxed top and bottom. Example: 1000x500 into
        // 720x960 gives offset 360, top 300, bottom 660.
        if (bitmap.getWidth() * bean.height > bitmap.getHeight() * bean.width) {
            int height = bitmap.getHeight();
            int width = bean.width;
            int offset = (height * width / bitmap.getWidth());
            sT = (bean.height - offset) / 2;
            sB = (bean.height + offset) / 2;
        } else {
            int width = bitmap.getWidth();
            int height = bean.height;
            int offset = (width * height / bitmap.getHeight());
            sL = (bean.width - offset) / 2;
            sR = (bean.width + offset) / 2;
        }
        Rect dist = new Rect(sL, sT, sR, sB);
        canvas.drawBitmap(bitmap, source, dist, new Paint());
        return adaptBitmap;
    }



}
