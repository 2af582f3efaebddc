package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.ClickGuard;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CircleProgressBar;
import app.share.VipLotteryActivity;
import app.share.VipResultActivity;
import com.filter.camera.lite.R;
import standin.ad.PlainAd;

/** The VIP lottery: tapping the page plays the lottery's rewarded video; watched through, the result page opens; closed early, the user stays. */
@RunWith(RobolectricTestRunner.class)
public class VipLotteryTest {

    private Application application;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(application);
        // consent given and the start run, as the agreement runs it (it registers the activity tracker)
        app.core.common.feature.privacy.PrivacyHelper.setAgreed(application);
        app.init.TaskManager.launched.set(false);
        app.init.AppInitializer.init(application);
        // taps and preloaded ads of an earlier test stay in process statics
        Field lastClick = ClickGuard.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        ads.mediation.loader.recycling.CachingAdLoader.AdConfigProxy.INSTANCE.getEntries().clear();
        ads.mediation.loader.recycling.CachingAdLoader.AdConfigProxy.INSTANCE.flags().clear();
        try (FileOutputStream out = new FileOutputStream(new File(application.getFilesDir(), CloudManager.VALUES_FILE))) {
            out.write("adPosId.groMore.LOTTERY_Reward=gm_lottery\n".getBytes("UTF-8"));
        }
        CloudManager.notifyFileUpdated(CloudManager.VALUES_FILE);
    }

    private VipLotteryActivity tapToPlay() {
        VipLotteryActivity lottery = Robolectric.buildActivity(VipLotteryActivity.class, new Intent().putExtra("isfromhome", true)).setup().get();
        lottery.findViewById(R.id.ivBg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return lottery;
    }

    @Test
    public void watchedThroughOpensTheResultPage() {
        VipLotteryActivity lottery = tapToPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlainAd.VIDEO_MS + 1000));
        lottery.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        android.content.Intent result = shadowOf(lottery).getNextStartedActivity();
        assertEquals(VipResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(lottery.isFinishing());

        // the result page tells the draw was entered; Done closes it
        VipResultActivity page = org.robolectric.Robolectric.buildActivity(VipResultActivity.class, result).setup().get();
        assertEquals(page.getString(com.lanvorio.mmcameracts.R.string.vip_lottery_result),
                ((android.widget.TextView) page.findViewById(com.lanvorio.mmcameracts.R.id.tv_lottery_result)).getText().toString());
        page.findViewById(com.lanvorio.mmcameracts.R.id.tv_lottery_done).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void closedEarlyStaysWithoutResult() {
        VipLotteryActivity lottery = tapToPlay();
        View close = lottery.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(lottery).getNextStartedActivity());
        assertFalse(lottery.isFinishing());
        assertFalse(((CircleProgressBar) lottery.findViewById(R.id.circle_progress_bar)).isShowing());
    }
}
