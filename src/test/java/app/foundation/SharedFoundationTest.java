package app.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.camera.ClickGuard;
import app.camera.MediaFileUtils;
import app.common.util.AppInfoFacade;

/** Rules that many pages rest on: repeated taps are dropped, cached texts keep their size limit. */
@RunWith(RobolectricTestRunner.class)
public class SharedFoundationTest {

    @Test
    public void clickGuardDropsARepeatedTapUntilTheIntervalHasPassed() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertTrue(ClickGuard.isAllowed());
        assertFalse(ClickGuard.canClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.DEFAULT_INTERVAL));
        assertTrue(ClickGuard.isClickAllowed());
        // a longer interval asked for by the caller still counts from the last allowed tap
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        assertFalse(ClickGuard.allowClick(1000L));
    }

    @Test
    public void cachedTextIsReadBackOnlyWithinItsSizeLimit() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(MediaFileUtils.writeText(context, "{\"a\":1}", "frame_cache"));
        assertEquals("{\"a\":1}", MediaFileUtils.readText(AppInfoFacade.getApplication(), "frame_cache", 1024L));
        assertNull(MediaFileUtils.readText(context, "frame_cache", 3L));
        assertNull(MediaFileUtils.readText(context, "missing_cache", 1024L));
    }
}
