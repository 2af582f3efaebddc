package app.ads.util;

import android.os.SystemClock;

public final class ElapsedClock {
    public static final ElapsedClock INSTANCE = new ElapsedClock();

    public final long elapsedSince(long j) {
        return now() - j;
    }

    public final long now() {
        return SystemClock.elapsedRealtime();
    }
}
