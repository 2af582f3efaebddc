/*
 * getCropRect works out the frame in bitmap pixels. onDraw maps that frame through the image
 * matrix to screen position, and getCroppedBitmap copies those pixels. Only setImageBitmap updates
 * the bitmap field; an image set any other way leaves it unchanged.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the picture of the plain editor's crop tool with the frame of the chosen ratio, the largest
 * frame of that ratio centred in the picture; getCroppedBitmap cuts that frame out. Without a
 * ratio the frame is the whole picture.
 */
public class ClippingImageView extends AppCompatImageView {

    public enum CropMode {
        RATIO_1_1(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        public final int ratioWidth;
        public final int ratioHeight;

        CropMode(int ratioWidth, int ratioHeight) {
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
        }
    }

    public Bitmap bitmap;
    public CropMode cropMode;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClippingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        invalidate();
    }

    /** The frame in the picture's pixels; null without a picture. */
    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // With no mode set, the frame is the full bitmap.
        if (cropMode == null) {
            return new Rect(0, 0, width, height);
        }
        int frameWidth = width;
        // The first try fills the width. For a 1000x800 picture at 16:9, 1000*9/16 truncates to
        // 562, so the frame is 1000x562 at top 119. At 9:16 the height would be 1777, which is
        // more than 800, so the next branch applies.
        int frameHeight = width * cropMode.ratioHeight / cropMode.ratioWidth;
        if (frameHeight > height) {
            frameHeight = height;
            // This branch fits the height instead. For the 1000x800 picture at 9:16, the width
            // becomes 800*9/16 = 450 and left becomes 275. Integer division can leave the frame a
            // pixel off the exact ratio.
            frameWidth = height * cropMode.ratioWidth / cropMode.ratioHeight;
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    public Bitmap getCroppedBitmap() {
        Rect frame = getCropRect();
        if (frame == null) {
            return null;
        }
        // The frame never exceeds the bitmap and is centred in it, so the region passed here stays
        // within the bitmap's bounds.
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect frame = getCropRect();
        if (frame == null) {
            return;
        }
        RectF shown = new RectF(frame);
        // Converts bitmap pixels to where the drawable is drawn. The image matrix applies inside
        // the padded area, so the padding offset is added next.
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(shown, framePaint);
    }
}
