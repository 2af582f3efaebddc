/*
 * Loading overlay that inflates a progress-bar layout into itself and is toggled by show and hide;
 * being clickable, it absorbs touches while visible.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvorio.mmcameracts.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoadingView2 extends FrameLayout {
    public final void show() {
        this.setTag(null);
        this.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        this.setVisibility(View.GONE);
    }

    public LoadingView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_loading_white_progressbar, this);
        this.setClickable(true);
    }

    // Bits of the mask select default values for attrs (2) and defStyleAttr (4)
    public LoadingView2(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0, the form
        // Kotlin uses for default arguments.
        this(context, (defaultMask & 2) != 0 ? null : attrs, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public LoadingView2(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and sets defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }
}
