package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.ssplib.InterstitialDialog;
import org.lorvaria.ssplib.R;
import org.lorvaria.ssplib.SspInterstitialActivity;
import org.lorvaria.ssplib.SspInterstitialAd;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Mediation adapters, the in-house SSP interstitial: its dialog reports click and close; its page closes when no ad waits for it. */
@RunWith(RobolectricTestRunner.class)
public class SspInterstitialTest {

    @Test
    public void dialogReportsClickThenCloseOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        InterstitialDialog dialog = new InterstitialDialog(activity, R.style.interstitial_dialog, "");
        dialog.setOnICloseListener$ssplib_1_6_6_glide4xRelease(new InterstitialDialog.IDialogEventListener() {
            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        });
        dialog.show();
        dialog.findViewById(R.id.interstitial_main_image).performClick();
        dialog.findViewById(R.id.interstitial_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("click", "close"), events);
    }

    @Test
    public void pageWithoutWaitingAdFinishes() {
        Intent intent = new Intent().putExtra(SspInterstitialAd.SSP_INTERSTITIAL_PLACEMENT_ID_KEY, "no-such-placement");
        SspInterstitialActivity page = Robolectric.buildActivity(SspInterstitialActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
    }
}
