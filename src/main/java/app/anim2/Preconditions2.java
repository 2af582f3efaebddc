/*
 * Computes a default height in pixels from the application's screen height plus a fixed 39 dp
 * header.
 */
package app.anim2;

import android.content.Context;

import app.common.util.AppInfoFacade;

import app.camera.ScreenUtils;
import app.ad.util.DisplayUtils;

public final class Preconditions2 {

    public static final int getDefaultHeight() {
        Context context = AppInfoFacade.getApplication();
        float screenHeight = ScreenUtils.getScreenHeight(context);
        int resultTopBarExtraPadding = (int) (ScreenUtils.getScreenHeight(context) * 0.12f);
        int btnRecordWidth = (int) (0.2f * screenHeight);
        int topStatusPadding = (int) (screenHeight * 0.08f);
        int toolsPanelHeaderHeight = DisplayUtils.dp(context, 39f);
        // For example, a 2000 px screen gives 400 + 160 + 240 plus 39 dp in pixels; each term
        // truncates separately.
        return btnRecordWidth + topStatusPadding + toolsPanelHeaderHeight + resultTopBarExtraPadding;
    }
}
