package app.editor.graphics.mask.loader.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import app.ad.edit.core.tools.listener.BitmapCallback;
import app.cutout.core.edit.editor.page.watermark.UnlockState;
import app.editor.graphics.mask.brush.StickerView;
import app.layout.geometry.Point2;

/**
 * The loading cover of the sticker editor: while a picture is prepared it lays the background
 * picture over the editor's container in place of the hidden sticker view, marks the face points
 * found so far, and goes away once loading ends.
 */
public class LoadingCover {
    public final FrameLayout container;
    public CoverView cover;
    public StickerView stickerView;
    public Bitmap bitmap;
    public UnlockState unlockState;
    public final SparseArray<Point2[]> points = new SparseArray<>();

    public LoadingCover(FrameLayout container) {
        this.container = container;
    }

    /** Shows bitmap at width x height over the container and hides the sticker view under it. */
    public void setup(StickerView stickerView, Bitmap bitmap, int width, int height) {
        this.stickerView = stickerView;
        this.bitmap = bitmap;
        stickerView.setViewVisibility(View.INVISIBLE);
        if (cover == null) {
            cover = new CoverView(container.getContext());
            container.addView(cover, new FrameLayout.LayoutParams(width, height));
        }
        cover.invalidate();
    }

    /** Hands the picture to the next step, then shows the sticker view again and removes the cover. */
    public void load(StickerView stickerView, BitmapCallback callback) {
        callback.onBitmap(bitmap);
        stickerView.setViewVisibility(View.VISIBLE);
        dismiss();
    }

    public void dismiss() {
        if (cover != null) {
            container.removeView(cover);
            cover = null;
        }
    }

    /** Keeps the watermark's unlock state that the picture is loaded under. */
    public void applyUnlock(UnlockState state) {
        this.unlockState = state;
    }

    /** Replaces the points of one face, given in the cover's coordinates. */
    public void updatePoints(int faceIndex, Point2[] facePoints) {
        points.put(faceIndex, facePoints);
        if (cover != null) {
            cover.invalidate();
        }
    }

    public final class CoverView extends View {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Rect target = new Rect();

        public CoverView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (bitmap != null && !bitmap.isRecycled()) {
                target.set(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(bitmap, null, target, null);
            }
            paint.setColor(Color.WHITE);
            for (int i = 0; i < points.size(); i++) {
                Point2[] face = points.valueAt(i);
                if (face == null) {
                    continue;
                }
                for (Point2 point : face) {
                    canvas.drawCircle(point.x, point.y, 4f, paint);
                }
            }
        }
    }
}
