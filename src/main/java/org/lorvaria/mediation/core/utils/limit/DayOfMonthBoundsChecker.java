package org.lorvaria.mediation.core.utils.limit;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.Map;

/**
 * Daily limits for repeated log events: each scene may pass a bounded number of times per day; later
 * calls on the same day are out of bounds.
 */
public final class DayOfMonthBoundsChecker {

    public enum Scene {
        AD_BLOCKING_LOG(20), NO_SIM_ALEX_LOG(20), SSP_SERVER_ERROR_LOG(20);

        public final int dailyLimit;

        Scene(int dailyLimit) {
            this.dailyLimit = dailyLimit;
        }
    }

    private static final Map<Scene, int[]> counts = new EnumMap<>(Scene.class);

    /** Counts this call; true once the scene has passed its daily limit today. */
    public static synchronized boolean outOfBounds(Scene scene) {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int[] entry = counts.get(scene);
        if (entry == null || entry[0] != day) {
            entry = new int[]{day, 0};
            counts.put(scene, entry);
        }
        entry[1]++;
        return entry[1] > scene.dailyLimit;
    }
}
