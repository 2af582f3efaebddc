package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;

import androidx.activity.ComponentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.cloud.broadcast.CloudManager;
import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager;
import kotlin.Unit;
import standin.ad.PlainAd;

/** Lottery and newcomer benefits: trying the newcomer benefits plays a rewarded video, and the flow goes on once it is closed. */
@RunWith(RobolectricTestRunner.class)
public class NewcomerBenefitsTest {
    private ComponentActivity activity;
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() {
        // consent given and the start run, as the agreement runs it (it registers the activity tracker)
        app.core.common.feature.privacy.PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        app.init.TaskManager.launched.set(false);
        app.init.AppInitializer.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    private static void configure(String values) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), CloudManager.VALUES_FILE))) {
            out.write(values.getBytes("UTF-8"));
        }
        CloudManager.notifyFileUpdated(CloudManager.VALUES_FILE);
    }

    @Test
    public void benefitsVideoPlaysAndClosingItGoesOn() throws Exception {
        configure("adPosId.groMore.rewarded.experience_newcomer_benefits=gm_newcomer\n"
                + "adPosId.am.rewarded.experience_newcomer_benefits=am_newcomer\n");

        NewcomerGuideAdsManager.INSTANCE.showExperienceNewcomerBenefitsRewardedAd(activity, () -> {
            told.add("complete");
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), told);

        View close = activity.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG);
        assertNotNull(close);
        close.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("complete"), told);
    }

    @Test
    public void withoutAnAdUnitTheFlowGoesOnAtOnce() throws Exception {
        configure("");

        NewcomerGuideAdsManager.INSTANCE.showExperienceNewcomerBenefitsRewardedAd(activity, () -> {
            told.add("complete");
            return Unit.INSTANCE;
        });
        assertEquals(List.of("complete"), told);
    }
}
