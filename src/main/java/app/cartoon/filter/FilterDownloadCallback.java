package app.cartoon.filter;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.io.IOException;

import app.cache.listener.DownloadCallback;
import app.sticker.export.StickerExporter;
import app.stats.bridge.StatsFacade;

/**
 * Follows the download of one filter's archive: progress, then the archive is unpacked next to
 * itself and its json and lut files are handed on; a failed download or archive is a failure.
 */
public abstract class FilterDownloadCallback implements DownloadCallback {
    public Filter filter;
    public long lastTime;

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }

    public int getFilterId() {
        return filter != null ? filter.id : -1;
    }

    public void setLastTime(long time) {
        lastTime = time;
    }

    /** Counts a finished filter download for the page it ran on. */
    public void logStat(String page) {
        StatsFacade.logStatMinimal("filter_download", page);
    }

    public abstract void onComplete(BaseDownloadTask task);

    public abstract void onCancel();

    public abstract void onFilesReady(File json, File lut);

    /** The filter goes back to not downloading. */
    public void onFailure(BaseDownloadTask task) {
        if (filter != null) {
            filter.enabled = false;
            filter.progress = 0;
        }
    }

    @Override
    public void onStarted(BaseDownloadTask task) {
    }

    @Override
    public void onError(BaseDownloadTask task) {
        onFailure(task);
    }

    @Override
    public void onCompleted(BaseDownloadTask task) {
        onComplete(task);
        File archive = new File(task.getTargetFilePath());
        File dir = new File(archive.getParentFile(), String.valueOf(getFilterId()));
        try {
            StickerExporter.unzip(archive, dir.getAbsolutePath());
        } catch (IOException e) {
            onFailure(task);
            return;
        }
        File[] config = configAndLut(dir);
        if (config == null) {
            onFailure(task);
            return;
        }
        onFilesReady(config[0], config[1]);
    }

    /** The unpacked filter's .json config and .png LUT, or null when either is missing. */
    public static File[] configAndLut(File dir) {
        File json = null;
        File lut = null;
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().endsWith(".json")) {
                json = files[i];
            } else if (files[i].getName().endsWith(".png")) {
                lut = files[i];
            }
        }
        return json == null || lut == null ? null : new File[]{json, lut};
    }
}
