/*
 * A toolbar that still runs the normal Toolbar touch handling but never reports a touch as
 * consumed.
 */
package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

public final class PassThroughToolbar extends Toolbar {
    public PassThroughToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // Returning false reports the event as unhandled, so the parent views can still respond to
        // it.
        return false;
    }
}
