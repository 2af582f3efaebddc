package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A settings row that opens something when tapped; its text is the row's title. */
public class SettingPreferenceView extends TextView {

    public SettingPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
