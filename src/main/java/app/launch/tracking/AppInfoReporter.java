/*
 * Checks locally stored download entries against records fetched through a broadcast request, then
 * queues the running app's own package for download. collect starts the request; on a successful
 * result each record becomes a DownloadInfo, changed entries are saved and given a task, and the
 * full list flows through report into reportInternal. Afterwards the app's own package info, when
 * found, goes to a ReportSender, and a timing event is tracked whatever the outcome.
 */
package app.launch.tracking;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.settings2.BroadcastHelper;
import app.settings2.RecordView;
import app.network.Result;
import app.prefs.PrefsClient;

import app.launch.MaskLayer;
import app.cache.download.DownloadController;
import app.cache.download.DownloadInfo;
import app.cache.download.PrefEntryStore;
import app.cache4.model.AppInfo;
import app.cache4.model.PackageLoader;
import app.apk.cache.AnalyticsBundle;
import app.apk.cache.NeptuneReporter;

/**
 * 应用信息上报工具
 */
public class AppInfoReporter {

    /**
     * Its handle does nothing, so any AppInfo the base class routes to handle is dropped; here it
     * serves only the inherited report call.
     */
    public static class ReportSender extends MaskLayer {
        public ReportSender(Context context) {
            super(context, "");
        }

        @Override
        public void handle(AppInfo info) {
        }
    }


    /**
     * Only the running app's package is ever enqueued. An empty list marks it touched and enqueues
     * it directly; otherwise each matching entry is enqueued, so [other, own, own] enqueues it
     * twice and a list without it enqueues nothing.
     */
    public static void reportInternal(Context context, List<DownloadInfo> localInfoList, String channel) {
        DownloadController controller = DownloadController.getInstance(context);
        if (localInfoList.isEmpty()) {
            PrefEntryStore.markTouched(context, context.getPackageName());
            controller.enqueue(context.getPackageName(), channel);
        } else {
            for (DownloadInfo info : localInfoList) {
                if(info.packageName.equals(context.getPackageName())) {
                    controller.enqueue(info.packageName, channel);
                }
            }
        }
    }


    /**
     * 上报之前先和本地数据比对, 不一致的数据进行更新
     */
    public static void collect(Context context, String channel) {
        // Start time for the duration sent with the tracking event at the end of the callback.
        long start = SystemClock.elapsedRealtime();
        BroadcastHelper.request(context, new BroadcastHelper.ResultCallback() {
            @Override
            public void onResult(Result result) {
                // Any non-zero code skips all syncing and reporting, but the tracking event still
                // fires.
                if (result.code == 0) {
                    List<RecordView> recordViews = BroadcastHelper.loadRecords(context);
                    List<DownloadInfo> infoList = new ArrayList<>();
                    for (RecordView record : recordViews) {
                        DownloadInfo remoteInfo = new DownloadInfo(record);
                        infoList.add(remoteInfo);
                        //本地保存的信息
                        String packageName = remoteInfo.packageName;
                        String key = PrefEntryStore.lookupKey(packageName);
                        String local = PrefEntryStore.readTag(context, packageName);
                        // A stored tag that is missing or differs from the record's tag counts as
                        // changed; only then are a task added, the key written and the record
                        // saved, so unchanged packages cause no writes.
                        if (!PrefEntryStore.getTag(remoteInfo).equals(local)) {//不相同,更新
                            DownloadController controller = DownloadController.getInstance(context);
                            controller.addTask(context, packageName);
                            PrefsClient.put(context, key);
                            //保存本地信息
                            PrefEntryStore.save(context, remoteInfo);
                        }
                    }
                    // Receives every fetched record, changed or not.
                    AppInfoReporter.report(context, infoList, channel);
                    Pair pair = PackageLoader.findPackageInfo(context, context.getPackageName());
                    if (pair != null && pair.first != null) {
                        //信息报告
                        ReportSender sender = new ReportSender(context);
                        sender.report((AppInfo) pair.first);
                    }
                }
                // Sent on every callback, success or failure, with the milliseconds elapsed since
                // start.
                NeptuneReporter.track(67297653,
                        AnalyticsBundle.buildResultBundle(channel, -1, SystemClock.elapsedRealtime() - start, 0, false, 0),
                        true);
            }
        });
    }

    /**
     * 信息上报
     *
     * @param context   上下文信息
     * @param localInfo 信息列表
     * @param channel 渠道信息
     */
    public static void report(Context context, List localInfo, String channel) {
        reportInternal(context, localInfo, channel);
    }

}
