package app.ads.util;

import android.os.SystemClock;

public final class SeekBarAdjuster {
    public static final SeekBarAdjuster INSTANCE = new SeekBarAdjuster();

    public final long elapsedSince(long j) {
        return now() - j;
    }

    public final long now() {
        return SystemClock.elapsedRealtime();
    }
}
