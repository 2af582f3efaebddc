/*
 * Produces a copy of a photo in which the whole frame is dimmed except a hole around one detected
 * face, with a marker drawn over that face. apply first scales the face box to the bitmap's size.
 * It then grows the box into a centred square and uses that square as the bounds for a cut-out
 * mask drawable and for a border drawable.
 */
package app.face.effect.config;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.camera.core.EditorApps;
import com.lanvorio.mmcameracts.R;

public class ImageMerger {


    public static Bitmap apply(Bitmap bitmap, AgeResult faceBean){
        if(bitmap==null) return null;
        if(faceBean==null) return bitmap;
        // 先是获取裁剪的框
        FaceBounds rect = faceBean.getFaceRect();
        int rawFaceRectLeft = rect.getLeft();
        int rawFaceRectRight = rect.getRight();
        int rawFaceRectTop = rect.getTop();
        int rawFaceRectBottom = rect.getBottom();

        // 将人脸的裁剪框资源适配加载框的裁剪
        if(bitmap.getWidth()!=faceBean.getWidth()&&faceBean.getWidth()!=0){
            rawFaceRectLeft = (rawFaceRectLeft*bitmap.getWidth())/faceBean.getWidth();
            rawFaceRectRight = (rawFaceRectRight*bitmap.getWidth())/faceBean.getWidth();
            rawFaceRectTop = (rawFaceRectTop*bitmap.getWidth())/faceBean.getWidth();
            rawFaceRectBottom = (rawFaceRectBottom*bitmap.getWidth())/faceBean.getWidth();
        }

        Rect faceRect = new Rect(0,0,rawFaceRectRight-rawFaceRectLeft,rawFaceRectBottom-rawFaceRectTop);
        faceRect.offset(rawFaceRectLeft, rawFaceRectTop);


        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);


        if (mutableBitmap==null){
            return null;
        }


        Canvas canvas = new Canvas(mutableBitmap);
        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);


        // 以人脸框中心为中心的正方形区域
        int imageLayoutSize = Math.max(faceRect.width(), faceRect.height());
        Rect imageLayoutRect = new Rect(0,0,imageLayoutSize,imageLayoutSize);
        int cx = faceRect.centerX()-imageLayoutRect.width()/2;
        int cy = faceRect.centerY()-imageLayoutRect.height()/2;
        imageLayoutRect.offset(cx,cy);


        Drawable maskDrawable = ContextCompat.getDrawable(EditorApps.getContext(), R.drawable.select_face_shader);
        if (maskDrawable != null) {
            maskDrawable.setBounds(imageLayoutRect);
        }

        // 使用 ContextCompat 获取 Drawable 对象并加载图片
        Drawable borderDrawable = ContextCompat.getDrawable(EditorApps.getContext(), R.drawable.unselect_face_sign);
        if (borderDrawable != null) {
            borderDrawable.setBounds(imageLayoutRect);
        }

        // This outer layer holds the dimming and is blended onto the copy only at
        // restoreToCount(saved).
        int saved=canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(),maskPaint);

        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR); // 先都是透明背景了
        canvas.drawColor(Color.parseColor("#4d000000"));

        // 对其挖洞
        Paint maskPaint1 = new Paint();
        maskPaint1.setAntiAlias(true);

        // With DST_OUT, restoring the inner layer erases the outer layer wherever the mask is
        // opaque, which cuts the hole. If the mask fails to load, the whole image stays dimmed.
        PorterDuffXfermode paintPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        maskPaint1.setXfermode(paintPorterDuffXfermode);
        int saved2=canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(),maskPaint1);

        if (maskDrawable != null) {
            maskDrawable.draw(canvas);
        }
        canvas.restoreToCount(saved2);
        canvas.restoreToCount(saved);

        // The border is drawn after both layers are restored, so it lands directly on the copy and
        // is not cut out.
        if (borderDrawable != null) {
            borderDrawable.draw(canvas);
        }

        return mutableBitmap;

    }



}
