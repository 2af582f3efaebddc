package app.core.common.feature.overlay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.common.util.AppInfoFacade;
import app.overlay.OverlayInfo;

/**
 * Keeps the record of the overlays that were shown.
 */
public final class OverlayManager {
    public static final OverlayManager companion = new OverlayManager();

    /** Stores today's date as the day this overlay (by title) was last shown. */
    public final void markShown(OverlayInfo info) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        info.showDate = today;
        CommonSharedPrefs.putString("overlay", AppInfoFacade.getContext(), "shown_" + info.getTitle(), today);
    }
}
