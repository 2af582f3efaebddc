/*
 * Adjusts a bitmap's colors by saturation, brightness and contrast, each held as a ColorMatrix.
 * The setters turn integer slider values into float factors. applyEffect rebuilds only the matrix
 * for the requested mode and chains all three. It then draws the unchanged source through the
 * result into a new bitmap, so the earlier settings for the other modes still apply.
 */
package app.photo.enhance;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class PhotoEnhancer {
    public final int MODE_SATURATION = 0;
    public final int MODE_BRIGHTNESS = 1;
    public final int MODE_CONTRAST = 2;

    public Bitmap sourceBitmap;
    public float saturation = 1.0f;
    public float brightness = 0.0f;
    public float contrast = 1.0f;

    /**
     * Each matrix is created on first use as identity, so a mode not yet applied has no effect,
     * and it keeps its last values until that mode is applied again.
     */
    public ColorMatrix colorMatrix = null;
    public ColorMatrix saturationMatrix = null;
    public ColorMatrix contrastMatrix = null;
    public ColorMatrix brightnessMatrix = null;

    public PhotoEnhancer(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void setBrightness(int brightness) {
        // Centres the value on 128 to give a signed offset added to each channel: 128 gives 0 and
        // 200 gives +72.
        this.brightness = (float) brightness - 128;
    }

    public void setContrast(int contrast) {
        // Integer division halves the value before the float conversion: 128 gives (64+64)/128 =
        // 1.0, 0 gives 0.5 and 255 gives (127+64)/128 ≈ 1.49.
        this.contrast = ((float) (contrast / 2) + 64) / 128;
    }

    public void setSaturation(int saturation) {
        // 128 gives 1.0, which leaves colors unchanged, and 0 gives 0, which
        // ColorMatrix.setSaturation treats as grayscale.
        this.saturation = (float) saturation * 1.0F / 128;
    }

    public Bitmap applyEffect(int mode) {
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);//创建画布
        android.graphics.Paint paint = new android.graphics.Paint();//创建画笔
        paint.setAntiAlias(true);//抗锯齿
        if (colorMatrix == null) {
            colorMatrix = new ColorMatrix();
        }
        if (saturationMatrix == null) {
            saturationMatrix = new ColorMatrix();
        }
        if (contrastMatrix == null) {
            contrastMatrix = new ColorMatrix();
        }
        if (brightnessMatrix == null) {
            brightnessMatrix = new ColorMatrix();
        }
        switch (mode) {
            case MODE_SATURATION:
                saturationMatrix.reset();
                saturationMatrix.setSaturation(this.saturation);//设置饱和度
                break;
            case MODE_BRIGHTNESS:
                brightnessMatrix.reset();
                brightnessMatrix.set(new float[]{
                        1, 0, 0, 0, brightness,
                        0, 1, 0, 0, brightness,
                        0, 0, 1, 0, brightness,
                        0, 0, 0, 1, 0
                });
                break;
            case MODE_CONTRAST:
                // This offset keeps 128 fixed while scaling around it, since 128·c + (1−c)·128 =
                // 128; contrast 0.5 gives scale 64, mapping 0 to 64 and 255 to 191.5.
                float scale = (1.0f - contrast) * 128;
                contrastMatrix.reset();
                contrastMatrix.set(new float[]{
                        contrast, 0, 0, 0, scale,
                        0, contrast, 0, 0, scale,
                        0, 0, contrast, 0, scale,
                        0, 0, 0, 1, 0
                });
                break;
        }
        //颜色改变效果包含三个：饱和度，亮度，对比度
        colorMatrix.reset();
        // postConcat applies each matrix after those already chained, so pixels get saturation,
        // then the brightness offset, then contrast.
        colorMatrix.postConcat(saturationMatrix);
        colorMatrix.postConcat(brightnessMatrix);
        colorMatrix.postConcat(contrastMatrix);
        //给画笔设置颜色过滤
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);//绘制改变颜色过滤后的图像

        return bitmap;
    }
}
