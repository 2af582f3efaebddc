/*
 * Starts OverlayActivity with an OverlayInfo in the "key_overlay" extra. With an overlay, the
 * activity records the show in the "overlay" preferences and finishes when its close button is
 * clicked. With a null overlay, it finishes at once and writes nothing.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.overlay.OverlayInfo;
import app.share.OverlayActivity;

/** Job 58: an overlay popup shows its picture, records the show and closes on its close button. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OverlayPopupTest {

    /**
     * Builds the launch intent; info may be null to exercise the missing-overlay path.
     */
    private Intent intent(OverlayInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverlayActivity.class);
        intent.putExtra("key_overlay", info);
        // The install-day flag is passed as the string "1", not as a boolean.
        intent.putExtra("key_show_on_install_day", "1");
        return intent;
    }

    @Test
    public void showsRecordsAndCloses() {
        OverlayInfo info = new OverlayInfo("Spring", "New frames", "", "xapplink://x", "09:00-23:00", "", false);
        OverlayActivity activity = Robolectric.buildActivity(OverlayActivity.class, intent(info)).setup().get();

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("overlay", Context.MODE_PRIVATE);
        // Any positive lastShowTime shows that the show time was stored.
        assertTrue(prefs.getLong("lastShowTime", 0L) > 0L);
        // The per-overlay key is "shown_" followed by the overlay's title; its stored value is 10
        // characters long.
        assertTrue(prefs.getString("shown_Spring", "").length() == 10);

        // The close button id comes from the lite resource package.
        activity.findViewById(com.filter.camera.lite.R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noOverlayClosesAtOnce() {
        OverlayActivity activity = Robolectric.buildActivity(OverlayActivity.class, intent(null)).setup().get();
        assertTrue(activity.isFinishing());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("overlay", Context.MODE_PRIVATE);
        // The default 0 coming back shows that no show time was stored.
        assertEquals(0L, prefs.getLong("lastShowTime", 0L));
    }
}
