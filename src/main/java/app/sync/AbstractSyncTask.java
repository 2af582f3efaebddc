package app.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import data.log.model.LogRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import analytics.store.EventReporter;
import analytics.store.NetworkMonitor;
import analytics.store.ProxyVersionInfo;
import core.analytics.store.files.UploadResults;
import app.settings.RecordFileStore;
import app.common.util.AppInfoFacade;
import app.metrics2.Metrics;
import app.metrics2.ThreadPools;
import app.netinfo.NetworkUtils;
import app.network.HttpNetworkLayer;
import app.network.Result;
import app.report.model2.BooleanResponseParser;
import app.report.model2.DeflateRequestBody;
import app.camera.core.StringDecoder;

/**
 * 抽象的用于进行数据同步和处理的Task任务类，实现了数据的异步读写和网络请求，不同的子类通过实现接口方法来指定差异性部分。
 */
public abstract class AbstractSyncTask extends TaskSpec {
    private static final int A_BATCH_SIZE = 100;

    public final List<LogRecord> records = Collections.synchronizedList(new ArrayList<LogRecord>());
    public final List<List<LogRecord>> batches = Collections.synchronizedList(new ArrayList<List<LogRecord>>());

    public final List<LogRecord> cachedRecords = Collections.synchronizedList(new ArrayList<LogRecord>());


    public final AtomicBoolean uploading = new AtomicBoolean(false);

    private static final int MSG_INIT = 1;
    private static final int MSG_SAVE_TIMEOUT = 2;
    private static final int MSG_UPLOAD_TIMEOUT = 3;
    private static final int MSG_FLUSH_TIMEOUT = 10;
    private static final int MSG_SEND = 11;

    public final String recordKey = StringDecoder.decode("");
    public final String messageKey = StringDecoder.decode("");
    public Handler handler;

    public abstract String getUrl();

    public AbstractSyncTask() {
        HandlerThread ht = new HandlerThread(getThreadName());
        ht.start();
        initHandler(ht.getLooper());
    }

    public final void initHandler(final Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(final Message msg) {
                switch (msg.what) {
                    case MSG_INIT:
                        handleRecord(msg);
                        break;
                    case MSG_SAVE_TIMEOUT:
                        saveRecords();
                        break;
                    case MSG_UPLOAD_TIMEOUT:
                        prepareBatches();
                        break;
                    case MSG_FLUSH_TIMEOUT:
                        saveCachedRecords();
                        break;
                    case MSG_SEND:
                        handleSend(msg);
                        break;
                    default:
                        // do nothing
                }
            }
        };
    }


    public final void handleRecord(final Message msg) {
        LogRecord record = (LogRecord) msg.getData().getSerializable(recordKey);
        if (record != null) {
            if (records.size() > 800) {
                records.remove(0);
            }
            records.add(record);
        }
        if (!NetworkMonitor.isAppClassMissing(StringDecoder.decode(""))
                && Metrics.getInstance() != null
                && !uploading.get()
        ) {
            if (NetworkUtils.isNetworkAvailable(AppInfoFacade.getContext())) {
                // 网络可用，则查询是否存在未发送完的任务，如果存着则继续发送。
                scheduleUpload(StringDecoder.decode(""));
            } else {
                // 网络不可用，则等待网络可用。(进行了定时存储)
                scheduleSave();
            }
        }
    }

    public final void handleSend(final Message msg) {
        if (!uploading.get()) {
            if (NetworkUtils.isNetworkAvailable(AppInfoFacade.getContext())) {
                final String url = msg.getData().getString(messageKey);
                if (url != null) {
                    scheduleUpload(url);
                }
            } else {
                scheduleSave();
            }
        }
    }

    /**
     * 将上传失败的数据持久化保存到文件
     */
    public final void saveCachedRecords() {
        if (RecordFileStore.saveItems(cachedRecords, this.getFileName())) {
            cachedRecords.clear();
        }
    }

    public final void saveRecords() {
        if (RecordFileStore.saveItems(records, this.getFileName())) {
            records.clear();
        }
    }


    /**
     * 延迟保存数据
     */
    public final void scheduleSave() {
        Message m = handler.obtainMessage();
        m.what = MSG_SAVE_TIMEOUT;
        handler.removeMessages(MSG_SAVE_TIMEOUT);
        handler.sendMessageDelayed(m, 1000);
    }

    /**
     * 延迟触发数据的分批上传
     */
    public final void scheduleUpload(final String url) {
        handler.removeMessages(MSG_UPLOAD_TIMEOUT);
        Message m = handler.obtainMessage();
        m.what = MSG_UPLOAD_TIMEOUT;
        handler.sendMessageDelayed(m, 500);
    }

    /**
     * 将内存和文件中的数据按每批100条分组后上传
     */
    public final void prepareBatches() {
        List<LogRecord> targetRecords = new ArrayList<>();
        targetRecords.addAll(records);
        // 首先获取将要发送的所有数据项。
        targetRecords.addAll(RecordFileStore.readLItems(this.getFileName()));
        // 任务数量（以100个元素为单位进行分割）
        int batchCount = java.lang.Double.valueOf(Math.ceil(targetRecords.size() * 1.0 / 100)).intValue();
        List<LogRecord> childRecordsBatch;
        for (int i = 0; i < batchCount; ++i) {
            if (i + 1 == batchCount) {
                childRecordsBatch = new ArrayList<>();
                for (int k = i * A_BATCH_SIZE, size = targetRecords.size(); k < size; k++) {
                    childRecordsBatch.add(targetRecords.get(k));
                }
                batches.add(childRecordsBatch);
            } else {
                childRecordsBatch = new ArrayList<>();
                for (int k = i * A_BATCH_SIZE, endSize = ((i + 1) * A_BATCH_SIZE); k < endSize; k++) {
                    childRecordsBatch.add(targetRecords.get(k));
                }
                batches.add(childRecordsBatch);
            }
        }

        targetRecords.clear();
        records.clear();

        if (batches != null && batches.size() > 0) {
            sendBatches(batches, Metrics.getInstance().getLogFile(), getType());
        }
    }

    public void sendBatches(final List<List<LogRecord>> batches, final ProxyVersionInfo versionInfo, final int type) {
        if (uploading.get()) {
            EventReporter.reportCode(33);
            return;
        }
        uploading.set(true);
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                submitBatch(batches, batches.size() - 1, versionInfo, type, new BatchCallback() {
                    @Override
                    public void onBatchComplete(int code, int batchIndex) {
                        if (code == 0) {
                            batches.clear();
                            uploading.set(false);
                        } else {
                            // 发送失败，未发送成功的批次转入缓存，稍后保存
                            for (int i = 0; i <= batchIndex; i++) {
                                List<LogRecord> items = batches.get(i);
                                cachedRecords.addAll(items);
                            }
                            batches.clear();
                            uploading.set(false);
                            scheduleFlush();
                        }
                    }
                });
            }
        });
    }

    public final void scheduleFlush() {
        Message m = handler.obtainMessage();
        m.what = MSG_FLUSH_TIMEOUT;
        handler.removeMessages(MSG_FLUSH_TIMEOUT);
        handler.sendMessageDelayed(m, 200);
    }

    /**
     * 这里进行数据的网络请求和处理，从给定的批索引开始逐批向前发送
     *
     * @param bs            数据批
     * @param index         批索引
     * @param batchCallback 发送结束或失败后的回调
     */
    public final void submitBatch(List<List<LogRecord>> bs, int index, ProxyVersionInfo versionInfo, int type, BatchCallback batchCallback) {
        List<LogRecord> currentBachRecords = bs.get(index);
        if (currentBachRecords != null && currentBachRecords.size() > 0) {
            Context context = AppInfoFacade.getContext();
            // 获取请求对象，并进行组装
            DeflateRequestBody reportInfo = new DeflateRequestBody(currentBachRecords, getUrl(), "", 1, versionInfo);
            HttpNetworkLayer<Boolean> task = new HttpNetworkLayer<>(context, reportInfo, new BooleanResponseParser(), false, null, StringDecoder.decode(""));
            Result<Boolean> result = task.executeSync();
            boolean isSuccess = result.code == 0;
            UploadResults.reportResult(result.code, reportInfo.getServerUrl());
            if (!isSuccess) {
                Bundle args = new Bundle();
                args.putInt(StringDecoder.decode(""), result.code);
                EventReporter.reportCode(4, args);

                batchCallback.onBatchComplete(result.code, index);
            } else {
                if (index > 0) {
                    submitBatch(bs, index - 1, versionInfo, type, batchCallback);
                } else {
                    batchCallback.onBatchComplete(result.code, index);
                }
            }
        }
    }

    public interface BatchCallback {
        void onBatchComplete(int code, int index);
    }

    public void scheduleMessage(String url, long delay) {
        Message m = handler.obtainMessage();
        m.what = MSG_SEND;
        handler.removeMessages(MSG_SEND);
        Bundle args = new Bundle();
        args.putString(messageKey, url);
        m.setData(args);
        handler.sendMessageDelayed(m, delay);
    }
}
