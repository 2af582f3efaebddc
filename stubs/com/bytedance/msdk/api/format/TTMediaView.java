// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.format.TTMediaView (not served by any registry): the view a native ad's media is shown in.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) {
        super(context);
    }

    public TTMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
