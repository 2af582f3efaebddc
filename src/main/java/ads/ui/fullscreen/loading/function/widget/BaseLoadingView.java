package ads.ui.fullscreen.loading.function.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base view with no behaviour of its own; clear does nothing unless a subclass overrides it.
 */
public class BaseLoadingView extends ConstraintLayout {
    // Default-arguments constructor: set bits in mask select the default value.
    public BaseLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(
            context,
            attrs,
            defStyleAttr
        );
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public void clear() {

    }
}
