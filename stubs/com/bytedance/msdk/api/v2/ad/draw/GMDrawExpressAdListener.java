// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.ad.draw.GMDrawExpressAdListener (not served by any registry): callbacks of an express (rendered) draw ad.
package com.bytedance.msdk.api.v2.ad.draw;

import android.view.View;

public interface GMDrawExpressAdListener extends GMDrawAdListener {
    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
