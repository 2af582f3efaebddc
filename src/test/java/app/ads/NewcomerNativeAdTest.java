package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.splash.popup.NewcomerDialog;
import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager;
import kotlin.Unit;
import standin.ad.PlainAd;

/**
 * Ad loading, native and interstitial, through the GroMore loaders of ads/mediation/loader: the home's
 * newcomer dialog shows its native ad in its own container; its action shows the home interstitial,
 * and closing it leads on (as MainFragment joins them).
 */
@RunWith(RobolectricTestRunner.class)
public class NewcomerNativeAdTest {

    private static void cloudValues(String text) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), CloudManager.VALUES_FILE))) {
            out.write(text.getBytes("UTF-8"));
        }
        CloudManager.notifyFileUpdated(CloudManager.VALUES_FILE);
    }

    @After
    public void tearDown() throws Exception {
        cloudValues("");
    }

    @Test
    public void dialogShowsItsNativeAdAndItsActionTheInterstitialBeforeLeadingOn() throws Exception {
        cloudValues("adPosId.am.native.newcomer_benefits_dialog=am_native\n"
                + "adPosId.groMore.native.newcomer_benefits_dialog=gm_native\n"
                + "adPosId.am.interstitialFull.home=am_home\n"
                + "adPosId.groMore.interstitialFull.home=gm_home\n"
                + "adPosId.am.rewarded.experience_newcomer_benefits=am_reward\n"
                + "adPosId.groMore.rewarded.experience_newcomer_benefits=gm_newcomer_reward\n");
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        // consent given and the start run, as the agreement runs it (it registers the activity tracker)
        app.core.common.feature.privacy.PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        app.init.TaskManager.launched.set(false);
        app.init.AppInitializer.init(RuntimeEnvironment.getApplication());
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> told = new ArrayList<>();
        NewcomerDialog dialog = new NewcomerDialog(activity, () -> {
            NewcomerGuideAdsManager.INSTANCE.showHomeInterstitial(activity, () -> {
                told.add("on");
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        dialog.show();
        ShadowLooper.idleMainLooper();
        FrameLayout nativeContainer = dialog.findViewById(com.lanvorio.mmcameracts.R.id.native_container);
        assertEquals(1, nativeContainer.getChildCount());
        // its show preloaded the benefits' rewarded ad into the reward loader's cache
        assertTrue(new ad.gromore.RewardVideoAdapter().contains("gm_newcomer_reward"));

        dialog.findViewById(com.lanvorio.mmcameracts.R.id.btn_action).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), told);
        View close = activity.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG);
        assertNotNull(close);
        close.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("on"), told);
        dialog.dismiss();
    }
}
