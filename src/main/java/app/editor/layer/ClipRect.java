package app.editor.layer;

import android.graphics.Rect;

/** The part of a layer's bitmap that is shown. */
public class ClipRect {
    public Rect rect;
}
