/*
 * A plain TextView for a panel's apply button; both constructors pass straight to TextView, so
 * code and layouts can build it.
 */
package app.cutout.core.edit.editor.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The apply button of an editor panel. */
public class ApplyButton extends TextView {
    public ApplyButton(Context context) {
        super(context);
    }

    public ApplyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
