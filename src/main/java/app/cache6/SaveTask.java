/*
 * Writes a holder's properties to a temporary file, logs timing stats, and on success moves the
 * result over the entry's target file. state starts at 1, and run sets it to 2. updateState then
 * moves it to 64 on success or 128 on failure, copies that status onto the entry, and notifies
 * FilterGroup. A write counts as successful only if it threw nothing and state was still 2 when
 * the store finished.
 */
package app.cache6;

import android.os.Bundle;
import android.os.SystemClock;

import app.cloud.broadcast.CloudManager;
import app.support.io.files.IoUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicInteger;

public final class SaveTask implements Runnable {

    public final TempFileHolder holder;
    /**
     * Shared status code; the atomic type lets another thread read or change it while run is in
     * progress.
     */
    public final AtomicInteger state;

    public SaveTask(final TempFileHolder holder) {
        this.holder = holder;
        this.state = new AtomicInteger(1);
    }

    @Override
    public final void run() {
        final File outputFile = holder.file;
        final long startTime = SystemClock.elapsedRealtime();
        updateState(2);
        // A leftover file from an earlier run is removed; otherwise the parent directories are
        // created so that FileWriter can open the path.
        if (outputFile.exists()) {
            outputFile.delete();
        } else {
            final File parent = outputFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
        // With no properties the method returns here: no stats are logged, state stays at 2, and
        // the entry is not updated.
        if (holder.properties == null) {
            return;
        }
        FileWriter fileWriter = null;
        int writeSuccess = 0;
        try {
            fileWriter = new FileWriter(outputFile);
            holder.properties.store(fileWriter, new StringBuilder().append("\u4fdd\u5b58\u6587\u4ef6").append(holder.entry.name).toString());
            // If another thread moved state away from 2 during the write, the result is dropped;
            // for example, a state of 128 here gives writeSuccess 0.
            writeSuccess = (state.get() == 2) ? 1 : 0;
        } catch (Exception ignored) {
            // marked as failed before the writer is closed
            updateState(128);
        } finally {
            IoUtils.closeQuietly(fileWriter);
        }

        final StatsLogger logger = StatsLogger.INSTANCE;
        String cacheKey = holder.entry.name;
        String eventName = holder.entry.id;
        long duration = SystemClock.elapsedRealtime() - startTime;
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "FW");
        bundle.putString("name_s", cacheKey);
        // number_l is 1 for a kept write and 0 otherwise.
        bundle.putInt("number_l", writeSuccess);
        bundle.putString("id_s", eventName);
        bundle.putLong("duration_l", duration);
        StatsLogger.dispatch(bundle, true);
        if (writeSuccess != 0) {
            final File targetFile = holder.entry.getFile();
            if (targetFile.exists()) {
                // The old target is deleted first so that the temporary file can be renamed into
                // its place.
                targetFile.delete();
            }
            outputFile.renameTo(targetFile);
            updateState(64);
            final CloudManager cloudManager = CloudManager.INSTANCE;
            CloudManager.notifyFileUpdated(holder.entry.name);
            final StatsLogger logger2 = StatsLogger.INSTANCE;
            StatsLogger.logSaveDuration(holder.entry.name, holder.entry.id, SystemClock.elapsedRealtime() - holder.entry.timestamp, 1);
        }
        // After a successful rename this path no longer exists; after a failed write, this removes
        // the partial file.
        outputFile.delete();
    }

    public final void updateState(final int newState) {
        // A repeated state is ignored, so FilterGroup hears about each change only once.
        if (newState == state.get()) {
            return;
        }
        state.set(newState);
        if (newState == 64) {

            holder.entry.status = 64;
            holder.entry.filePath = holder.entry.getFile().getAbsolutePath();
            final FilterGroup filterGroup = FilterGroup.INSTANCE;
            FilterGroup.notifyChanged(holder.entry);
        } else if (newState == 128) {

            holder.entry.status = 128;
            final FilterGroup filterGroup2 = FilterGroup.INSTANCE;
            FilterGroup.notifyChanged(holder.entry);
        }
    }


}
