/*
 * Shows a tip in a PopupWindow hung below an anchor view, built from the settings a Builder
 * collects. show reads the Builder each time it runs, then builds, styles and shows the content
 * view, and keeps the popup in window. dismiss closes that popup and clears window. The touch
 * listener that show installs also calls dismiss, so the two methods share window, and dismiss has
 * nothing to close until show has shown a popup.
 */
package app.camera.shape;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip shown next to an anchor view in a popup: the builder takes the anchor, the layout and
 * text, colours and spacing, and how the tip goes away (touch on it, touch outside, back).
 */
public class Dismissible {
    /**
     * Read on every show call, so changing its public fields after build changes the next popup
     * shown.
     */
    public final Builder builder;
    /**
     * The popup now showing; null before show has shown one and after dismiss.
     */
    public PopupWindow window;

    public Dismissible(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Builder b = builder;
        // With no anchor, or an anchor not yet attached to a window (no window token), nothing is
        // shown and window keeps its old value.
        if (b.anchor == null || b.anchor.getWindowToken() == null) {
            return;
        }
        // A layout id of 0 means no layout, so a bare TextView becomes the content.
        View content = b.layout != 0
                ? LayoutInflater.from(b.context).inflate(b.layout, null, false)
                : new TextView(b.context);
        TextView textView = findText(content);
        // A text id of 0 leaves the text as the layout set it. The size is only applied along with
        // a text, and a dimen of 0 keeps the default size.
        if (textView != null && b.text != 0) {
            textView.setText(b.text);
            if (b.dimen != 0) {
                // getDimension already returns pixels, hence the pixel unit here.
                textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                        b.context.getResources().getDimension(b.dimen));
            }
        }
        content.setBackgroundColor(b.color);
        content.setPadding(b.padding, b.padding, b.padding, b.padding);
        content.setAlpha(b.alpha);
        // The fourth argument is the popup's focusable flag; a focusable popup receives key events
        // such as back.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, b.cancelable);
        popup.setOutsideTouchable(b.outside);
        if (b.dismissOnTouch) {
            // Returning false leaves the touch unconsumed, so it goes on to the view's own
            // handling after the popup is closed.
            content.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            });
        }
        // Stored before showing, so a touch or a dismiss call can close this popup.
        window = popup;
        // margin shifts the popup sideways and offset shifts it down from the anchor's bottom
        // edge, both in pixels.
        popup.showAsDropDown(b.anchor, b.margin, b.offset);
    }

    public void dismiss() {
        // window is cleared after closing, so a second dismiss does nothing.
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }

    /**
     * Searches depth first and returns the first TextView found, which is the view itself when it
     * is one. It returns null when the tree has none, and then no text is set.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static class Builder {
        public final Context context;
        public View anchor;
        public int offset;
        public int color;
        public int layout;
        public int text;
        public int margin;
        public int padding;
        public boolean cancelable;
        /**
         * Starts fully opaque; the other fields start at 0 or false.
         */
        public float alpha = 1F;
        public int dimen;
        public boolean dismissOnTouch;
        public boolean outside;
        /** Whether the tip is drawn in the emphasised style. */
        public boolean style;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder layout(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder text(int text) {
            this.text = text;
            return this;
        }

        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder padding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder alpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder dimen(int dimen) {
            this.dimen = dimen;
            return this;
        }

        public Builder dismissOnTouch(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder outside(boolean outside) {
            this.outside = outside;
            return this;
        }

        public Builder style(boolean style) {
            this.style = style;
            return this;
        }

        public Dismissible build() {
            return new Dismissible(this);
        }
    }
}
