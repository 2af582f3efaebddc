package app.cartoon.filter;

import java.io.File;

import app.cache.listener.DownloadCallback;
import app.stats.bridge.EventReportKt;
import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Download callback that reports a filter download event on success or error. Subclasses supply
 * prepare and applyMask.
 */
public abstract class FilterDownloadStatsCallback implements DownloadCallback {
    public String url;
    public Filter filter;
    public long startTime;

    public final Filter getFilter() {
        return filter;
    }

    public final void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Returns 0 when no filter is attached.
     */
    public final int getFilterId() {
        Filter current = this.filter;
        return current == null ? 0 : current.id;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public abstract void prepare();

    public abstract void applyMask(File src, File dest);

    @Override
    public void onCompleted(BaseDownloadTask task) {
        // No event is reported unless a filter is attached.
        Filter fil = this.filter;
        if (fil == null) {
            return;
        }
        // Elapsed time in whole seconds, truncated, measured from the time given to setStartTime.
        // For example, 2900 ms gives 2.
        long duration = (System.currentTimeMillis() - this.startTime) / 1000L;
        EventReportKt.reportFileEventDefault("filter_download", String.valueOf(fil.id), (long) task.getSmallFileTotalBytes(), duration, this.url, "ok", "200", null, null, null, null, null, null, 8064, null);
    }

    @Override
    public void onError(BaseDownloadTask task) {
        Filter fil = this.filter;
        if (fil == null) {
            return;
        }
        long duration = (System.currentTimeMillis() - this.startTime) / 1000L;
        EventReportKt.reportFileEventDefault("filter_download", String.valueOf(fil.id), (long) task.getSmallFileTotalBytes(), duration, this.url, "error", null, null, null, null, null, null, null, 8128, null);
    }
}
