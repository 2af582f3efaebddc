/*
 * Shows a one-off promotional overlay whose image, title, show time and deep link come from an
 * OverlayInfo passed in the launch intent. The window is sized to wrap its content and lets
 * touches outside it reach what lies behind, so a tap outside can dismiss it. Each way of leaving
 * (close button, image tap, blank-area tap, back press, outside touch) first calls reportEvent
 * with its own source tag and then finishes. onCreate must set overlay before any of these paths
 * can run, and it records the show in shared prefs and with OverlayManager.
 */
package app.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

import app.deeplink.DeepLinkManager;
import app.stats.bridge.EventReportKt;
import app.core.common.feature.overlay.OverlayManager;
import app.overlay.OverlayInfo;

public final class OverlayActivity extends Activity {

    /**
     * Read from the "key_overlay" extra in onCreate; when it is null the activity finishes before
     * any listener is set.
     */
    public OverlayInfo overlay;
    /**
     * Read from the "key_show_on_install_day" extra and passed through as is into every report; it
     * may be null.
     */
    public String showOnInstallDay;

    /**
     * Sends the "pg_pull" event with the overlay's title and show time, which stay null if overlay
     * is null. The only other filled values are showOnInstallDay and the source tag `from`.
     */
    public final void reportEvent(String from) {
        String id = null;
        String shownAt = null;
        OverlayInfo overlayInfo = overlay;
        if (overlayInfo != null) {
            id = overlayInfo.getTitle();
        }
        OverlayInfo overlayInfo2 = overlay;
        if (overlayInfo2 != null) {
            shownAt = overlayInfo2.getShowTime();
        }
        EventReportKt.reportDetailEventDefault("pg_pull", null, (String) null, showOnInstallDay, id, (String) null, shownAt, (String) null, (String) null, from, (String) null,
                (String) null, (Integer) null,
                (String) null, (String) null, (String) null, (String) null, 130470, (Object) null);
    }

    public static final void onCloseClick(OverlayActivity activity, View view) {
        activity.reportEvent("close_btn");
        activity.finish();
    }

    /**
     * Reports before navigating, so the click is logged even if the deep link leaves this screen.
     * A missing overlay or deep link is sent as an empty string, not null.
     */
    public static final void onImageClick(OverlayActivity activity, View view) {
        activity.reportEvent("click_btn");
        DeepLinkManager.Companion companion = DeepLinkManager.INSTANCE;
        OverlayInfo overlayInfo = activity.overlay;
        String str = "";
        if (overlayInfo != null) {
            String deepLink = overlayInfo.getDeepLink();
            if (deepLink != null) {
                str = deepLink;
            }
        }
        companion.openDeepLink(str, activity, "overlay_page");
        activity.finish();
    }

    public static final void onBlankClick(OverlayActivity activity, View view) {
        activity.reportEvent("close_blank");
        activity.finish();
    }

    /**
     * Reports first, because super.onBackPressed() finishes the activity.
     */
    @Override
    public void onBackPressed() {
        reportEvent("close_back");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_WATCH_OUTSIDE_TOUCH and FLAG_NOT_TOUCH_MODAL
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        // Passing the same flag as value and mask sets only that bit. With NOT_TOUCH_MODAL,
        // touches outside the window go to windows behind, and WATCH_OUTSIDE_TOUCH also sends this
        // window an ACTION_OUTSIDE event, which onTouchEvent handles.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        setContentView(R.layout.b2);
        // A wrap-content height leaves screen area outside the window, which is what makes outside
        // touches possible.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        overlay = (OverlayInfo) getIntent().getParcelableExtra("key_overlay");
        showOnInstallDay = getIntent().getStringExtra("key_show_on_install_day");
        // Returning here skips the image load, the prefs write and markShown, so an overlay that
        // never appeared is not recorded as shown.
        if (overlay == null) {
            finish();
            return;
        }
        RequestManager manager = Glide.with((Activity) this);
        OverlayInfo overlayInfo = overlay;
        ((manager.load(overlayInfo == null ? null : overlayInfo.getImgUrl()).centerCrop())).into((ImageView) findViewById(com.filter.camera.lite.R.id.iv_image));
        // Stores the current epoch milliseconds under "lastShowTime" in the "overlay" prefs.
        CommonSharedPrefs.putLong("overlay", this, "lastShowTime", System.currentTimeMillis());
        OverlayInfo overlayInfo2 = overlay;
        if (overlayInfo2 != null) {
            OverlayManager.companion.markShown(overlayInfo2);
        }
        ((ImageView) findViewById(com.filter.camera.lite.R.id.iv_close)).setOnClickListener(view -> onCloseClick(this, view));
        ((ImageView) findViewById(com.filter.camera.lite.R.id.iv_image)).setOnClickListener(view -> onImageClick(this, view));
        ((ConstraintLayout) findViewById(com.filter.camera.lite.R.id.root_view)).setOnClickListener(view -> onBlankClick(this, view));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A null event leaves num null and falls through to super.onTouchEvent.
        Integer num = null;
        if (event != null) {
            num = Integer.valueOf(event.getAction());
        }
        // 4 is MotionEvent.ACTION_OUTSIDE
        if (num != null && num.intValue() == 4) {
            reportEvent("close_blank");
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
