/*
 * Icon view for a TopSheetItem that inflates its own layout, sets the image on its iv_image child,
 * and can animate its rotation, skipping the animation for one item id.
 */
package app.share;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;

import app.camera.element.TopSheetItem;

public final class ElementIconView extends FrameLayout {
    /**
     * Read by animateRotation to decide whether to rotate. It may stay null, in which case
     * rotation always runs.
     */
    public TopSheetItem elementInfo;

    public ElementIconView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.zy, this);
    }

    public ElementIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.zy, this);
    }

    public final TopSheetItem getElementInfo() {
        return elementInfo;
    }

    public final void setElementInfo(TopSheetItem info) {
        elementInfo = info;
    }

    public final void setIcon(int iconRes) {
        // The id comes from a different R class than the inflated layout; if no matching child is
        // found, the call does nothing.
        ImageView view = findViewById(com.filter.camera.lite.R.id.iv_image);
        if (view != null) {
            view.setImageResource(iconRes);
        }
    }

    public final void animateRotation(float startDegree, float endDegree) {
        // Uses a default duration of 300 ms.
        animateRotation(startDegree, endDegree, 300L);
    }

    public final void animateRotation(float startDegree, float endDegree, long durationMillis) {
        TopSheetItem element = elementInfo;
        // A null element or a null id counts as rotatable, so only an element whose id is exactly
        // 20002 stays still.
        Integer location = element == null ? null : element.getId();
        // elements with id 20002 are not rotated
        if (location == null || location.intValue() != 20002) {
            // Animates the View rotation property from startDegree to endDegree; going from 0 to
            // 90 turns the icon a quarter turn clockwise over the given duration.
            ObjectAnimator.ofFloat(
                    this,
                    "rotation",
                    startDegree,
                    endDegree
            ).setDuration(durationMillis).start();
        }
    }
}
