package app.cache6;

import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cloud.broadcast.CloudManager;
import app.device.util.StringUtil;
import kotlin.jvm.internal.Intrinsics;

public final class CacheDispatcher {

    public static final CacheDispatcher INSTANCE = new CacheDispatcher();

    public static void process(List<CacheEntry> entities, boolean deleteExisting) {
        if (entities == null || entities.isEmpty()) {
            return;
        }

        final List<CacheEntry> validEntities = new ArrayList<>();

        for (final CacheEntry entry : entities) {
            boolean isValid = false;

            final File file = entry.getFile();
            if (file.exists()) {
                final String text = StringUtil.readText(file);
                isValid = Intrinsics.areEqual(entry.checksum, text);
            }

            if (isValid) {
                validEntities.add(entry);

                CloudManager.removeFile(entry.url);

                final StatsLogger trackerCompat = StatsLogger.INSTANCE;
                final String url = entry.url;
                final String checksum = entry.checksum;
                final long duration = SystemClock.elapsedRealtime() - entry.timestamp;
                final int elapsedType = 3;
                trackerCompat.logCheck(url, checksum, duration, elapsedType);

                continue;
            }

            final PendingFile pendingFile = new PendingFile(entry);

            // drop any task already registered for this url, together with its files
            if (deleteExisting) {
                final TaskExecutors executors = TaskExecutors.Holder.get();

                synchronized (TaskExecutors.comboDataHolder) {
                    final String url = pendingFile.entry.url;
                    final DownloadTask task = executors.tasks.get(url);
                    if (task != null) {
                        if (task.state.get() != 16) {
                            task.setState(16);
                        }

                        final PendingFile job = task.job;
                        final File temp = job.entry.getFile();
                        if (temp.exists()) {
                            temp.delete();
                        }
                        if (job.file.exists()) {
                            job.file.delete();
                        }

                        executors.tasks.remove(url);
                    }
                }
            }

            final TaskExecutors executors = TaskExecutors.Holder.get();
            final Listener2 listener = new Listener2() {
                @Override
                public void onStart() {
                    final FilterGroup holder = FilterGroup.INSTANCE;
                    holder.track(entry);

                    CloudManager.removeFile(entry.url);

                    final StatsLogger trackerCompat = StatsLogger.INSTANCE;
                    final String url = entry.url;
                    final String checksum = entry.checksum;
                    final long duration = SystemClock.elapsedRealtime() - entry.timestamp;
                    final int elapsedType = 2;
                    trackerCompat.logCheck(url, checksum, duration, elapsedType);
                }

                @Override
                public void onEnd() {
                    final FilterGroup holder = FilterGroup.INSTANCE;
                    holder.track(entry);
                }
            };

            final String url = pendingFile.entry.url;
            final DownloadTask task = executors.tasks.get(url);
            if (task == null) {
                final DownloadTask downloadTask = new DownloadTask(pendingFile, listener);
                executors.executor.execute(downloadTask);
                executors.tasks.put(url, downloadTask);
            }
        }

        final FilterGroup holder = FilterGroup.INSTANCE;
        holder.handleCached(validEntities);
    }

}
