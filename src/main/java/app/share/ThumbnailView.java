package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;

import app.photo.utils.PhotoUtils;
import app2.graphics.bitmap.util.BitmapUtils;

/**
 * Stand-in for the GPU filter image view (a GL surface showing a photo through a filter): the
 * filter is a colour matrix applied on the CPU, the result is drawn into the surface child, and
 * views added on top (stickers) stay ordinary children drawn over it.
 */
public class ThumbnailView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surface;
    private Bitmap source;
    private Bitmap rendered;
    private ColorMatrix filter;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the photo, turned as it is viewed, and shows it through the current filter. */
    public void setImage(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapUtils.decodeStream(in);
            source = BitmapUtils.rotate(bitmap, PhotoUtils.getRotationAmount(getContext(), uri), 0f, 0f, true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        refresh();
    }

    public void setFilter(ColorMatrix filter) {
        this.filter = filter;
    }

    /** Renders the photo through the filter again and shows it. */
    public void refresh() {
        if (source == null) {
            return;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (filter != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(filter));
        }
        new Canvas(out).drawBitmap(source, 0f, 0f, paint);
        rendered = out;
        drawSurface(surface.getHolder());
    }

    /** A copy of the filtered photo at the photo's size. */
    public Bitmap capture() {
        if (rendered == null) {
            throw new IllegalStateException("no image");
        }
        return rendered.copy(Bitmap.Config.ARGB_8888, true);
    }

    private void drawSurface(SurfaceHolder holder) {
        if (rendered == null) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            float scale = Math.min(canvas.getWidth() / (float) rendered.getWidth(), canvas.getHeight() / (float) rendered.getHeight());
            canvas.drawColor(0xFF000000);
            // Centred, so the middle of the photo is the middle of the view.
            canvas.translate((canvas.getWidth() - rendered.getWidth() * scale) / 2f, (canvas.getHeight() - rendered.getHeight() * scale) / 2f);
            canvas.scale(scale, scale);
            canvas.drawBitmap(rendered, 0f, 0f, null);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawSurface(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawSurface(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
