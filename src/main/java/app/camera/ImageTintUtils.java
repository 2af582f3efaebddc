/*
 * Recolors images to a single tint color, either as Bitmaps through a color matrix or as Drawables
 * through the support library's tint. getTintedDrawable prefers the Drawable route and falls back
 * to decoding the resource and passing it through tintBitmap, which getTintedBitmap also uses.
 */
package app.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

public class ImageTintUtils {

    /**
     * 图片染色
     *
     * @param srcBitmap 源位图
     * @param color     颜色值
     * @return 染色后的位图
     */
    public static Bitmap tintBitmap(Context context, Bitmap srcBitmap, int color) {
        //创建一个颜色矩阵，它可以指定颜色的RGBA值
        ColorMatrix colorMatrix = new ColorMatrix();
        // Each row sets one output channel. The zero coefficients discard the source red, green
        // and blue, and the last column supplies the tint's channel as a constant. Alpha becomes
        // the source alpha times the tint alpha over 255. For tint 0x80FF0000, an opaque pixel
        // becomes red 255, green 0, blue 0, alpha 255 × 128/255 = 128, while a transparent pixel
        // stays transparent, so only the shape survives.
        colorMatrix.set(new float[]{
                0, 0, 0, 0, Color.red(color),
                0, 0, 0, 0, Color.green(color),
                0, 0, 0, 0, Color.blue(color),
                0, 0, 0, Color.alpha(color) / 255f, 0,
        });
        //创建一个和srcBitmap同样大小的位图。
        Bitmap dstBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
        // The target keeps the source's size and pixel config, so drawing at the origin covers it
        // exactly and leaves the source untouched.
        Canvas canvas = new Canvas(dstBitmap);

        //创建颜色过滤器
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        return dstBitmap;
    }

    /**
     * 根据资源id将指定颜色换成tint
     *
     * @param context          上下文
     * @param sourceResourceId 资源id
     * @param tint             颜色值
     * @return tintDrawable
     */
    public static Drawable getTintedDrawable(@NonNull Context context, @DrawableRes int sourceResourceId, int tint) {
        Resources resources = context.getResources();
        Drawable icon = resources.getDrawable(sourceResourceId);
        if (icon != null) {
            return tintDrawable(icon, tint);
        }
        // This is reached only when getDrawable gave null: the resource is decoded, recolored
        // pixel by pixel and wrapped with the same Resources.
        return new BitmapDrawable(resources, getTintedBitmap(context, sourceResourceId, tint));
    }

    /**
     * 将 drawable tint 到指定色值
     *
     * @param drawable 被tint的drawable
     * @param tint     颜色值
     * @return tintDrawable
     */
    public static Drawable tintDrawable(Drawable drawable, int tint) {
        if (drawable == null) {
            return null;
        }
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource. wrap lets DrawableCompat apply the tint on
        // older platform versions.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrappedDrawable, tint);
        return wrappedDrawable;
    }

    /**
     * 根据资源ID获取tintBitmap
     *
     * @param context          上下文
     * @param sourceResourceId 资源id
     * @param tint             颜色值
     * @return tintBitmap
     */
    public static Bitmap getTintedBitmap(Context context, @DrawableRes int sourceResourceId, int tint) {
        return tintBitmap(context, BitmapFactory.decodeResource(context.getResources(), sourceResourceId), tint);
    }
}
