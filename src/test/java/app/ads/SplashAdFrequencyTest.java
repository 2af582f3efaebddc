/*
 * Checks SplashAdFrequency.shouldShowSplashAd against the Robolectric system clock. With no
 * impression recorded it allows the splash. After recordImpression it refuses at exactly 15000 ms
 * and allows it one millisecond later, so the elapsed time must strictly exceed the interval.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import app.splash.popup.SplashAdFrequency;

/** The start's splash ad waits out the interval (cloud "interval.millis.splash", else 15 s) after an impression. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdFrequencyTest {

    @Test
    public void splashIsHeldBackUntilTheIntervalAfterAnImpressionHasPassed() {
        Context context = RuntimeEnvironment.getApplication();
        // Cleared so the singleton does not carry stored values from an earlier test into this
        // one.
        SplashAdFrequency.prefs = null;
        SplashAdFrequency frequency = SplashAdFrequency.INSTANCE;
        assertTrue(frequency.shouldShowSplashAd(context));

        frequency.recordImpression(context);
        ShadowSystemClock.advanceBy(Duration.ofMillis(15000));
        assertFalse(frequency.shouldShowSplashAd(context));

        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(frequency.shouldShowSplashAd(context));
    }
}
