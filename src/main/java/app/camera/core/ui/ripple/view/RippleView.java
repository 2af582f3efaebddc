package app.camera.core.ui.ripple.view;

import android.graphics.Canvas;
import android.view.View;

import app.share.RippleAnimationView;

/** One ripple of a RippleAnimationView: a circle drawn with the parent's paint, inside the stroke. */
public final class RippleView extends View {
    public final RippleAnimationView parent;

    public RippleView(RippleAnimationView parent) {
        super(parent.getContext());
        this.parent = parent;
        setVisibility(INVISIBLE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(radius, radius, radius - parent.paint.getStrokeWidth(), parent.paint);
    }
}
