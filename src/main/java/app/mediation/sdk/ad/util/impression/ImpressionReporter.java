package app.mediation.sdk.ad.util.impression;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the impressions of all ads since the app started. */
public final class ImpressionReporter {

    static final AtomicInteger count = new AtomicInteger();

    public static void report() {
        count.incrementAndGet();
    }
}
