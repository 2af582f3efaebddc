/*
 * Forwards device orientation readings, in degrees, to an IntListener. Readings arrive only after
 * the inherited enable() is called.
 */
package app.puzzle.ui.view.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import app.score.callback.IntListener;

public class OrientationListener extends OrientationEventListener {
    public IntListener listener = null;

    public OrientationListener(Context context, IntListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN comes, for example, when the device lies flat, so the listener only
        // ever sees angles from 0 to 359.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // listener is a public field and may be null or swapped at any time.
        if (listener != null) {
            listener.onSelected(orientation);
        }
    }
}
