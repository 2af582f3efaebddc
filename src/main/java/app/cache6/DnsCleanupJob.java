/*
 * A ThrottledTask named "dlst" with a 30-minute interval that removes expired cache entries
 * through CacheDispatcher, and only while CloudManager allows runs.
 */
package app.cache6;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cloud.broadcast.CloudManager;
import app.cloud.broadcast.ThrottledTask;

@SuppressLint({"LongLogTag"})
public final class DnsCleanupJob extends ThrottledTask {

    public final String jobName;
    public long intervalMillis;

    public DnsCleanupJob(Context context) {
        super(context);
        this.jobName = "dlst";
        this.intervalMillis = TimeUnit.MINUTES.toMillis(30);
    }

    @Override
    public final void execute(ThrottledTask.Request request) {
        // When runs are disallowed, the flag is cleared without recordRun, so the skipped run is
        // not recorded as done.
        if (!CloudManager.allowsRun()) {
            running = false;
            return;
        }

        List<CacheEntry> expiredEntries = CacheManager.getExpired();

        // A null or empty expiry list skips the dispatcher call, but the run is still recorded.
        if (expiredEntries != null && !expiredEntries.isEmpty()) {
            CacheDispatcher.removeEntries(expiredEntries, false);
        }

        recordRun();
        // running is cleared on both exit paths.
        running = false;
    }

    @Override
    public final String getName() {
        return jobName;
    }

    @Override
    public final long getIntervalMillis() {
        return intervalMillis;
    }

    @Override
    public final boolean shouldRun() {
        return CloudManager.allowsRun();
    }
}
