/*
 * Reports the timing and outcome of one frame download to the event reporter. onStarted records
 * the start time. onError and onCompleted each turn the time since then into whole seconds and
 * send a "frame_download" event carrying the frame id, byte size and frameUrl. Both send nothing
 * if no frame was set, so setFrame must run before the download ends. Subclasses supply cancel
 * handling and archive extraction.
 */
package app.frame.cache;

import java.io.File;

import app.cache.listener.DownloadCallback;
import app.stats.bridge.EventReportKt;
import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * Base download callback for one frame; subclasses fill in onCancel and extract, while this class
 * reports the outcome of each download.
 */
public abstract class FrameDownloadListener implements DownloadCallback {
    public PhotoFrame frame;
    public String frameUrl;
    /**
     * Milliseconds from System.currentTimeMillis, set by onStarted; if onStarted never ran it
     * stays 0, and the reported duration becomes seconds since the epoch.
     */
    public long startTime;

    public abstract void onCancel();

    public abstract void extract(File zipFile, File dir);
    @Override
    public void onStarted(BaseDownloadTask task) {
        setStartTime(System.currentTimeMillis());
    }

    @Override
    public void onError(BaseDownloadTask task) {
        PhotoFrame frame = this.frame;
        if (frame == null) return;
        // Integer division truncates, so 2999 ms is reported as 2 seconds.
        long time = (System.currentTimeMillis() - startTime) / 1000;
        //上报素材下载
        EventReportKt.reportFileEventDefault("frame_download", String.valueOf(frame.getFrameId()),
                (long) task.getSmallFileTotalBytes(), time, frameUrl,
                "error", null, null,
                null, null, null, null,
                null, 8128, null);
    }

    public final PhotoFrame getFrame() {
        return this.frame;
    }

    public final void setFrame(PhotoFrame frame) {
        this.frame = frame;
    }

    public final void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
    }

    @Override
    public void onCompleted(BaseDownloadTask task) {
        PhotoFrame frame = this.frame;
        if (frame == null) return;
        // The success report differs from the error one only in its status "ok", its code "200"
        // and the numeric argument near the end.
        long time = (System.currentTimeMillis() - startTime) / 1000;
        //上报素材下载
        EventReportKt.reportFileEventDefault("frame_download", String.valueOf(frame.getFrameId()),
                (long) task.getSmallFileTotalBytes(), time, frameUrl,
                "ok", "200", null,
                null, null, null, null, null,
                8064, null);
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
