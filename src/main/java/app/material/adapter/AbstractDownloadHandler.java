/*
 * Base for download callbacks about one effect material. It holds the material, its display name
 * and a start time, which the error path reads. Subclasses handle start, ready files, unpack
 * failure and completion. A failed download task is reported as an error event that carries the
 * material id, the task's byte total and the elapsed seconds.
 */
package app.material.adapter;

import java.io.File;

import app.cache.listener.DownloadCallback;
import app.stats.bridge.EventReportKt;
import com.liulishuo.filedownloader.BaseDownloadTask;

public abstract class AbstractDownloadHandler implements DownloadCallback {

    public String materialName;
    public EffectMaterial templateResource;
    /**
     * Wall-clock milliseconds at download start; if left at 0, the reported elapsed time becomes
     * seconds since the epoch.
     */
    public long startTime;

    public final EffectMaterial getTemplateResource() {
        return templateResource;
    }

    public final void setTemplateResource(EffectMaterial templateResource) {
        this.templateResource = templateResource;
    }

    public final void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public abstract void onStart();

    public abstract void onFilesReady(File binaryFile, File binaryFile2, File smallFile);

    /** The downloaded archive could not be unpacked. */
    public abstract void onError();

    @Override
    public abstract void onCompleted(BaseDownloadTask task);

    @Override
    public void onError(BaseDownloadTask task) {
        // Without a material there is no item id to report, so the failure is dropped.
        EffectMaterial resource = this.templateResource;
        if (resource == null) {
            return;
        }
        // elapsed download time in seconds
        long time = (System.currentTimeMillis() - startTime) / 1000;
        // Integer division truncates, so a failure after 2,999 ms reports 2 seconds.
        EventReportKt.reportFileEventDefault("spiral_download", resource.getItemId(), (long) task.getSmallFileTotalBytes(), time, materialName, "error", null, null, null, null, null, null, null, 8128, null);
    }
}
