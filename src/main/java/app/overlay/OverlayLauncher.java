/*
 * Opens OverlayActivity for an overlay, either now through launch or later through a
 * PendingIntent. Both put the overlay, which may be null, under "key_overlay" and the install-day
 * string under "key_show_on_install_day", so the two paths deliver the same extras.
 */
package app.overlay;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.share.OverlayActivity;
import app.stats.bridge.EventReportKt;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayLauncher {

    /**
     * Reports a "pg_pull" event with the overlay's title and show time before starting the
     * activity; a failure in either step is dropped silently. context and showOnInstallDay must
     * not be null.
     */
    public static final void launch(Context context, OverlayInfo overlay, String showOnInstallDay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(showOnInstallDay, "showOnInstallDay");

        try {
            EventReportKt.reportStandardEvent("pg_pull", (String) null, showOnInstallDay, overlay == null ? null : overlay.getTitle(), (String) null, overlay == null ? null : overlay.getShowTime(), (String) null, (String) null, (String) null, (String) null, (String) null);
            Intent intent = new Intent(context, OverlayActivity.class);
            intent.putExtra("key_overlay", overlay);
            intent.putExtra("key_show_on_install_day", showOnInstallDay);
            // NEW_TASK lets the start succeed from a non-activity context such as a service or
            // receiver.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    public static final PendingIntent createPendingIntent(Context context, OverlayInfo overlay, String showOnInstallDay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(showOnInstallDay, "showOnInstallDay");
        Intent intent = new Intent(context, OverlayActivity.class);
        intent.putExtra("key_overlay", overlay);
        intent.putExtra("key_show_on_install_day", showOnInstallDay);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls share one PendingIntent
        // whose extras are replaced by the latest overlay.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
