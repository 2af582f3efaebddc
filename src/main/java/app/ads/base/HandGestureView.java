package app.ads.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A hand-gesture tip laid over the whole activity: a dim layer with a text in the middle. It sits
 * in the decor view under the tag "HandGestureViewTag" and goes away on a tap or on dismiss().
 */
public class HandGestureView extends FrameLayout {
    public static final String TAG = "HandGestureViewTag";

    public final Activity activity;
    public final TextView textView;
    /** 0: a tap gesture, 1: a swipe gesture. */
    public int style;

    public HandGestureView(Activity activity) {
        super(activity);
        this.activity = activity;
        setTag(TAG);
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> dismiss());
    }

    public void show() {
        if (getParent() != null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public static class DialogBuilder {
        public final HandGestureView wrapper;

        public DialogBuilder(Activity activity) {
            wrapper = new HandGestureView(activity);
        }

        public DialogBuilder setText(String text) {
            wrapper.textView.setText(text);
            return this;
        }

        public DialogBuilder setStyle(int style) {
            wrapper.style = style;
            // A swipe tip sits low on the screen, a tap tip in the middle.
            ((LayoutParams) wrapper.textView.getLayoutParams()).gravity = style == 1
                    ? Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM : Gravity.CENTER;
            return this;
        }

        public HandGestureView build() {
            return wrapper;
        }
    }
}
