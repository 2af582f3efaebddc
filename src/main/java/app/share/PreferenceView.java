package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** A settings row with a switch; its text is drawn on the left of the switch. */
public class PreferenceView extends Switch {

    public PreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftTextColor(int color) {
        setTextColor(color);
    }
}
