/*
 * Calls outOfBounds for one scene dailyLimit times, expecting false each time, then once more
 * expecting true. It then expects false for a second scene, showing each scene keeps its own
 * count.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;
import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker.Scene;

/** The daily limit that keeps repeated ad-error logs (SSP server errors, ad blocking) bounded. */
public class DayOfMonthBoundsCheckerTest {

    @Test
    public void sceneIsOutOfBoundsOnlyPastItsDailyLimitAndScenesCountApart() {
        Scene scene = Scene.NO_SIM_ALEX_LOG;
        for (int i = 0; i < scene.dailyLimit; i++) {
            assertFalse("call " + (i + 1) + " is within the limit", DayOfMonthBoundsChecker.outOfBounds(scene));
        }
        // Call dailyLimit + 1 is the first one reported out of bounds.
        assertTrue(DayOfMonthBoundsChecker.outOfBounds(scene));
        assertFalse(DayOfMonthBoundsChecker.outOfBounds(Scene.AD_BLOCKING_LOG));
    }
}
