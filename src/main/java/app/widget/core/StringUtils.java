package app.widget.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide laid over an activity: a dim mask with a hole around the highlighted view and a layout
 * drawn on top. Tapping the hole tells the click listener; tapping elsewhere closes the guide when
 * allowed.
 */
public class StringUtils extends FrameLayout {

    /** Called once the guide's layout is inflated, to place its views. */
    public interface OnLayoutInflated {
        void onInflated(View layout);
    }

    public final Activity activity;
    public final RectF hole = new RectF();
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int shape = GuideShape.ROUNDED_RECTANGLE;
    public boolean showMask;
    public boolean cancelable;
    public boolean touchOutside;
    public boolean alwaysShow;
    public boolean enterAnim;
    public int duration;
    public GuideClickListener clickListener;
    public GuideDismissListener dismissListener;
    public boolean shown;

    public StringUtils(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
    }

    public void show() {
        if (shown || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        if (enterAnim) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
        if (duration > 0 && !alwaysShow) {
            postDelayed(this::remove, duration);
        }
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isVisible() {
        return shown && getVisibility() == View.VISIBLE;
    }

    /** Takes the guide off the screen and tells the dismiss listener. */
    public void remove() {
        if (!shown) {
            return;
        }
        shown = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showMask) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (shape == GuideShape.CIRCLE) {
            canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2f, holePaint);
        } else if (shape == GuideShape.ROUNDED_RECTANGLE) {
            float r = Math.min(hole.width(), hole.height()) / 4f;
            canvas.drawRoundRect(hole, r, r, holePaint);
        } else {
            canvas.drawRect(hole, holePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (hole.contains(event.getX(), event.getY())) {
            if (clickListener != null) {
                clickListener.onClick(this);
            }
            if (!alwaysShow) {
                remove();
            }
        } else if (cancelable && touchOutside) {
            remove();
        }
        return true;
    }

    public static class Builder {
        public final StringUtils guide;

        public Builder(Activity activity) {
            guide = new StringUtils(activity);
        }

        public Builder setLayout(int layoutId, OnLayoutInflated callback) {
            Context context = guide.getContext();
            View layout = LayoutInflater.from(context).inflate(layoutId, guide, false);
            guide.addView(layout);
            if (callback != null) {
                callback.onInflated(layout);
            }
            return this;
        }

        public Builder setShape(int shape) {
            guide.shape = shape;
            return this;
        }

        /** The hole, by its centre and size in window pixels. */
        public Builder setBounds(int centerX, int centerY, int width, int height) {
            guide.hole.set(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
            return this;
        }

        public Builder setAdRequest(GuideClickListener request) {
            guide.clickListener = request;
            return this;
        }

        /** Shows the dim mask around the hole. */
        public Builder setup() {
            guide.showMask = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            guide.cancelable = cancelable;
            return this;
        }

        public Builder setTouchOutside(boolean touchOutside) {
            guide.touchOutside = touchOutside;
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            guide.alwaysShow = alwaysShow;
            return this;
        }

        public Builder setListener(GuideDismissListener listener) {
            guide.dismissListener = listener;
            return this;
        }

        public Builder setEnterAnim(boolean enterAnim) {
            guide.enterAnim = enterAnim;
            return this;
        }

        /** Closes the guide by itself after so many ms; 0 keeps it. */
        public Builder setDuration(int duration) {
            guide.duration = duration;
            return this;
        }

        public StringUtils create() {
            return guide;
        }
    }
}
