/*
 * Runs one report request at a time on a pool thread. start sets the shared running flag, then the
 * task builds RequestData from the bundle alone and sends a CompressedReportBody synchronously
 * through HttpNetworkLayer. Afterwards it passes the result code to the callback, clears the flag,
 * and saves the code with the body's server URL in ServerSettings.
 */
package app.report.model2;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import analytics.store.ProxyVersionInfo;

import app.common.util.AppInfoFacade;

import app.settings.ContextHelper;
import sdk.analytics.internal.settings.ServerSettings;

import app.network.HttpNetworkLayer;
import app.network.Result;

import app.metrics2.ThreadPools;

import app.camera.core.StringDecoder;

public class TaskRunner {
    /**
     * Set by start and cleared by the background task; while it is true, further start calls
     * return without doing anything.
     */
    public static AtomicBoolean running = new AtomicBoolean(false);

    /**
     * 启动上报请求
     */
    public static void start(
        final Bundle bundle,
        final ProxyVersionInfo versionInfo,
        final ResultCallback resultCallback
    ) {
        if (running.get()) {
            return;
        }

        running.set(true);

        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                final Context context = AppInfoFacade.getContext();
                // Passes no records and a request count of 0, so kind depends only on whether the
                // bundle has content.
                final RequestData requestData = new RequestData(null, bundle
                    , ContextHelper.getAppId(context), 0);
                final CompressedReportBody body = new CompressedReportBody(context, versionInfo, requestData);

                HttpNetworkLayer<Integer> requestTask = new HttpNetworkLayer<>(
                    context
                    , body
                    , new ResultParser(context, requestData)
                    , false
                    , null
                    , StringDecoder.decode("AAZcLQ=="));
                Result result = requestTask.executeSync();

                // The callback runs on the pool thread, not on the thread that called start.
                resultCallback.onResult(result.code);
                TaskRunner.getRunning().set(false);
                ServerSettings.save(result.code, body.getServerUrl());
            }
        });
    }

    public interface ResultCallback {
        void onResult(int resultCode);
    }

    public static AtomicBoolean getRunning() {
        return running;
    }
}
