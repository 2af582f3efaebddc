/*
 * Picks which native ad views register clicks, using a click mode clamped to 0..4, and switches
 * ads on or off globally. getClickableViews asks getClickMode, which passes the stored clickMode
 * to StringDecoder, then builds the list with addIfNotNull.
 */
package app.ads.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import adapter.loader.AppContext;

import app.stats.bridge.EventReportKt;
import app.sdk.ads.core.ad.loader.StringDecoder;

public class AdViewPicker {
    public static volatile AdViewPicker instance;
    public int clickMode;

    public static AdViewPicker getInstance() {
        if (instance == null) {
            synchronized (AdViewPicker.class) {
                if (instance == null) {
                    instance = new AdViewPicker();
                }
            }
        }
        return instance;
    }

    public static void setAdEnabled(boolean enabled) {
        if (!enabled) {
            // The event is reported only when ads are turned off, and before the global switch
            // changes.
            EventReportKt.reportNameOnly("vip_free_ad");
        }
        AppContext.setEnabled(enabled);
    }

    // The click mode decides which views besides the media view are clickable.
    public List<View> getClickableViews(NativeMediaView mediaView, View title, View secondView, View thirdView, View fourthView) {
        int clickModeValue = getClickMode();
        ArrayList<View> out = new ArrayList<>();
        // The media view always comes first; null views are skipped, so the list can even be
        // empty.
        addIfNotNull(out, mediaView);
        switch (clickModeValue) {
            case 1:
                addIfNotNull(out, fourthView);
                break;
            case 2:
                addIfNotNull(out, secondView);
                addIfNotNull(out, thirdView);
                break;
            case 3:
                addIfNotNull(out, title);
                break;
            case 4:
                addIfNotNull(out, title);
                addIfNotNull(out, fourthView);
                break;
            // Mode 0, which also covers any out-of-range value, makes all four extra views
            // clickable.
            default:
                addIfNotNull(out, title);
                addIfNotNull(out, secondView);
                addIfNotNull(out, thirdView);
                addIfNotNull(out, fourthView);
                break;
        }
        return out;
    }

    public int getClickMode() {
        int readInt = StringDecoder.getInstance().getNativeBannerClickType(this.clickMode, 0);
        // A result of 7 or -1 becomes 0, so getClickableViews falls through to its all-views
        // branch.
        if (readInt < 0 || readInt > 4) {
            return 0;
        }
        return readInt;
    }

    public final void addIfNotNull(ArrayList<View> out, View view) {
        if (view != null) {
            out.add(view);
        }
    }

    public void setClickMode(int mode) {
        // Used as the first argument to getNativeBannerClickType on later getClickMode calls.
        this.clickMode = mode;
    }
}
