package app.editor.graphics.mask.brush.layer;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class DrawableLayer extends Layer {

    public Drawable drawable;
    public Rect bounds;

    public DrawableLayer(Drawable drawable) {
        this.drawable = drawable;

        // Bounds are fixed at construction from the intrinsic size; later size changes of the
        // drawable are not picked up.
        bounds = new Rect(0, 0, getWidth(), getHeight());

    }

    @Override
    public int getHeight() {
        // Throws after release, because the drawable is then null.
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, int priority) {
        canvas.save();
        // The layer matrix is concatenated, so bounds stay in the drawable's own coordinates.
        canvas.concat(getMatrix());
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }
}
