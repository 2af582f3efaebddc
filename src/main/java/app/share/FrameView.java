/*
 * Builds a framed picture from a frame image and an overlay bitmap, then draws it scaled into the
 * view. setFrame starts decodeParts on a background task, which slices the frame image into eight
 * scaled pieces and posts them to the UI thread along with the output size. The next onDraw fits
 * the output into the view, calls composeBitmap to stitch the pieces around the overlay, and then
 * keeps drawing that single bitmap. The shared state is the parts list, the decoding flag and the
 * two rectangles.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import bolts.Task;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.IntStream;

import app.ad.util.DisplayUtils;
import app.frame.cache.PhotoFrame;

import kotlin.Unit;

public final class FrameView extends View {
    public Bitmap overlayBitmap;
    public PhotoFrame currentFrame;
    public Bitmap composedBitmap;
    /**
     * Holds the frame pieces in a fixed order: top-left, top-right, bottom-right, bottom-left
     * corners, then the left, top, right and bottom edge tiles. onDraw composes only when all
     * eight are present.
     */
    public ArrayList<Bitmap> parts = new ArrayList<>(8);
    public int outputWidth;
    public int outputHeight;
    public boolean decoding;
    /**
     * Size limits for the overlay, derived from the screen in initScreenSizes; they stay zero if
     * no screen size is available.
     */
    public int maxWidth;
    public int minWidth;
    public int maxHeight;
    public int minHeight;

    /**
     * srcRect covers the whole composed bitmap, and dstRect is where it lands inside the view; an
     * empty dstRect means the fit must be recomputed.
     */
    public final Rect dstRect = new Rect();
    public final Rect srcRect = new Rect();
    public final Paint paint = new Paint();
    /**
     * DST_OVER paints new pixels beneath what is already on the canvas, so whatever is drawn first
     * wins where pieces overlap.
     */
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSizes();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Once composed, later draws reuse the bitmap without slicing or stitching again.
        if (composedBitmap != null && !dstRect.isEmpty() && !srcRect.isEmpty()) {
            canvas.drawBitmap(composedBitmap, srcRect, dstRect, null);
        } else if (parts.size() == 8 && !decoding) {
            if (dstRect.isEmpty()) {
                // Worked example: an output of 400x800 gives ratio1 2; a 600x900 view (1.5) takes
                // the first branch, side = (600 - 450) / 2 = 75, so dstRect is 75..525 by 0..900,
                // which is 450x900.
                float ratio1 = outputHeight * 1F / outputWidth;

                int height = getBottom() - getTop();
                int width = getRight() - getLeft();

                // fit the composed frame into the view, keeping its aspect ratio
                if (height * 1F / width <= ratio1) {
                    int side = (int) ((width - height / ratio1) / 2);
                    dstRect.set(side, 0, width - side, height);
                } else {
                    // The view is relatively taller, so the width is kept and the height is
                    // centered: a 600x1500 view with ratio1 2 gives side 150 and a 600x1200
                    // rectangle.
                    int side = (int) ((height - width * ratio1) / 2);
                    dstRect.set(0, side, width, height - side);
                }
            }

            // composeBitmap recycles and clears the parts, so this branch runs only once per
            // decode.
            composeBitmap();

            if (composedBitmap != null) {
                canvas.drawBitmap(composedBitmap, srcRect, dstRect, null);
            }
        }
    }

    public static Unit decodeParts(PhotoFrame frame, FrameView view) {
        Bitmap bitmap = frame.getPreviewBitmap();
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(frame.getFrameFilePath());
        }
        if (bitmap == null) {
            return Unit.INSTANCE;
        }

        // onDraw skips composing while this flag is set, because new parts are being sliced on a
        // background thread.
        view.post(() -> view.decoding = true);

        float ratio = 1F;
        int outWidth = 0;
        int outHeight = 0;
        // The overlay is read here once; outputWidth and outputHeight are updated only when an
        // overlay existed at this point.
        Bitmap overlay = view.overlayBitmap;
        if (overlay != null) {
            float size = Math.min(overlay.getWidth(), overlay.getHeight()) * 1F;

            // Scales the frame image so its width matches the overlay's shorter side; e.g. a
            // 600x800 overlay and a 300-wide frame image give ratio 2.
            ratio = size / bitmap.getWidth();

            // Output size is the overlay plus the scaled borders; with borders 20, 30, 20, 30 and
            // ratio 2, 600x800 becomes 680x920.
            float w = overlay.getWidth() + frame.getBorderSize()[0] * ratio + frame.getBorderSize()[2] * ratio;
            float h = overlay.getHeight() + frame.getBorderSize()[1] * ratio + frame.getBorderSize()[3] * ratio;

            outWidth = (int) w;
            outHeight = (int) h;
        }
        final int newWidth = outWidth;
        final int newHeight = outHeight;

        Matrix matrix = new Matrix();
        matrix.setScale(ratio, ratio);

        // Each piece is cut from the source by the frame's cut positions, tile sizes and border
        // sizes, and is scaled by the matrix as it is cut, so the pieces already match the output
        // size.
        ArrayList<Bitmap> parts = new ArrayList<>(8);
        parts.add(Bitmap.createBitmap(bitmap,
                0, 0, frame.getCutPosition()[1], frame.getCutPosition()[0], matrix, false)); // top-left
        parts.add(Bitmap.createBitmap(bitmap,
                frame.getCutPosition()[1] + frame.getTileSize()[1], 0, bitmap.getWidth() - frame.getCutPosition()[1] - frame.getTileSize()[1], frame.getCutPosition()[2], matrix, false)); // top-right
        parts.add(Bitmap.createBitmap(bitmap,
                frame.getCutPosition()[3] + frame.getTileSize()[3], frame.getCutPosition()[2] + frame.getTileSize()[2],
                bitmap.getWidth() - frame.getCutPosition()[3] - frame.getTileSize()[3], bitmap.getHeight() - frame.getCutPosition()[2] - frame.getTileSize()[2], matrix, false)); // bottom-right
        parts.add(Bitmap.createBitmap(bitmap,
                0, frame.getCutPosition()[0] + frame.getTileSize()[0], frame.getCutPosition()[3], bitmap.getHeight() - frame.getCutPosition()[0] - frame.getTileSize()[0], matrix, false)); // bottom-left
        parts.add(Bitmap.createBitmap(bitmap,
                0, frame.getCutPosition()[0], frame.getBorderSize()[0], frame.getTileSize()[0], matrix, false)); // left
        parts.add(Bitmap.createBitmap(bitmap,
                frame.getCutPosition()[1], 0, frame.getTileSize()[1], frame.getBorderSize()[1], matrix, false)); // top
        parts.add(Bitmap.createBitmap(bitmap,
                bitmap.getWidth() - frame.getBorderSize()[2], frame.getCutPosition()[2], frame.getBorderSize()[2], frame.getTileSize()[2], matrix, false)); // right
        parts.add(Bitmap.createBitmap(bitmap,
                frame.getCutPosition()[3], bitmap.getHeight() - frame.getBorderSize()[3], frame.getTileSize()[3], frame.getBorderSize()[3], matrix, false)); // bottom

        // The source is no longer needed once sliced; clearing the preview makes a later decode
        // read the file again.
        bitmap.recycle();
        frame.setPreviewBitmap(null);

        // Called from a background task, so the new state and the redraw are posted to the UI
        // thread.
        view.post(() -> {
            if (overlay != null) {
                view.outputWidth = newWidth;
                view.outputHeight = newHeight;

                view.srcRect.set(0, 0, newWidth, newHeight);
                // Emptying dstRect makes onDraw recompute the fit for the new output size.
                view.dstRect.setEmpty();
            }
            view.parts.clear();
            view.parts.addAll(parts);
            // Both posts go to the same UI queue, so the earlier decoding = true is applied before
            // this reset.
            view.decoding = false;
            view.invalidate();
        });
        return Unit.INSTANCE;
    }

    public final void composeBitmap() {
        // The unscaled composition has the full output size; onDraw scales it through srcRect and
        // dstRect.
        composedBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(composedBitmap);

        float width = outputWidth;
        float height = outputHeight;

        canvas.drawBitmap(parts.get(0), 0F, 0F, null); // top-left
        // Every draw after the first corner goes beneath it, so corners stay on top of edge tiles
        // that overrun them and the frame stays above the overlay.
        paint.setXfermode(xfermode);
        canvas.drawBitmap(parts.get(1), width - parts.get(1).getWidth(), 0F, paint);
        canvas.drawBitmap(parts.get(3), 0F, height - parts.get(3).getHeight(), paint);
        canvas.drawBitmap(parts.get(2), width - parts.get(2).getWidth(), height - parts.get(2).getHeight(), paint);

        // Repeats the top and bottom tiles across the gap between the corners, rounding up; e.g. a
        // 680 output, 100-wide corners and a 50-wide tile give ceil(480 / 50) = 10 tiles.
        IntStream.range(0, (int) Math.ceil((outputWidth - parts.get(0).getWidth() - parts.get(1).getWidth()) * 1F / parts.get(5).getWidth())).forEach(i -> {
            canvas.drawBitmap(parts.get(5), parts.get(0).getWidth() + parts.get(5).getWidth() * i * 1F, 0F, paint);
            canvas.drawBitmap(parts.get(7), parts.get(3).getWidth() + i * parts.get(7).getWidth() * 1F, height - parts.get(7).getHeight(), paint);
        });

        // Same tiling vertically for the left and right edges, starting below the top corners.
        IntStream.range(0, (int) Math.ceil((outputHeight - parts.get(0).getHeight() - parts.get(3).getHeight()) * 1F / parts.get(4).getHeight())).forEach(i -> {
            canvas.drawBitmap(parts.get(4), 0F, parts.get(0).getHeight() + parts.get(4).getHeight() * i * 1F, paint);
            canvas.drawBitmap(parts.get(6), width - parts.get(6).getWidth(), parts.get(1).getHeight() + i * parts.get(6).getHeight() * 1F, paint);
        });

        if (overlayBitmap != null) {
            // The overlay is offset by the left tile width and top tile height, which are the
            // scaled border sizes.
            canvas.drawBitmap(overlayBitmap, parts.get(4).getWidth() * 1F, parts.get(5).getHeight() * 1F, paint);
        }

        // Pieces are recycled after stitching, so the composed bitmap is the only copy left.
        for (Bitmap part : parts) {
            part.recycle();
        }
        parts.clear();
    }

    public final void initScreenSizes() {
        Point size = DisplayUtils.getScreenSize(getContext());
        if (size != null) {
            // Overlays are capped at twice the screen size and raised toward a third of it.
            maxWidth = size.x * 2;
            maxHeight = size.y * 2;

            minWidth = size.x * 1 / 3;
            minHeight = size.y * 1 / 3;
        }
    }

    public final void setFrame(PhotoFrame frame) {
        if (Objects.equals(currentFrame, frame)) {
            return;
        }

        composedBitmap = null;
        currentFrame = frame;

        // This frame id hides the view instead of decoding anything.
        if (frame.getFrameId() == 1500000) {
            setVisibility(GONE);
        } else {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }

            Task.callInBackground(() -> decodeParts(frame, this));
        }
    }

    public final Bitmap takeComposedBitmap() {
        // Clearing currentFrame lets a later setFrame with the same frame decode again; the
        // returned bitmap is not recycled here.
        setVisibility(GONE);
        currentFrame = null;
        return composedBitmap;
    }

    public final void reset() {
        setVisibility(GONE);

        if (composedBitmap != null) {
            // Recycles only here; takeComposedBitmap hands the bitmap out instead.
            composedBitmap.recycle();
        }
        composedBitmap = null;

        currentFrame = null;
    }

    public final void setBitmap(Bitmap bitmap) {
        if (Objects.equals(overlayBitmap, bitmap)) {
            return;
        }

        // Only the first matching branch applies, keeping aspect ratio with integer division; e.g.
        // on a 1080-wide screen a 3000x1500 bitmap becomes 2160x1080.
        if (bitmap.getWidth() > maxWidth) {
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), false);
        } else if (bitmap.getHeight() > maxHeight) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxHeight / bitmap.getHeight(), maxHeight, false);
        } else if (bitmap.getWidth() < minWidth && bitmap.getHeight() < minHeight) {
            bitmap = Bitmap.createScaledBitmap(bitmap, minWidth, bitmap.getHeight() * minWidth / bitmap.getWidth(), false);
        }
        overlayBitmap = bitmap;

        // Dropping the composed bitmap makes onDraw fall back to the parts list.
        composedBitmap = null;
    }
}
