package analytics.store;

import android.app.Application;
import android.os.Bundle;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.common.util.registry.LoaderRegistry;
import app.info.BaseVersionInfo;
import app.info.EventSinkFactory;
import app.network.HttpNetworkLayer;
import app.network.RequestMetrics;
import app.network.MetricsCallback;

import app.metrics2.Metrics;
import app.metrics2.ThreadPools;

import app.camera.core.StringDecoder;

import bolts.Continuation;

/**
 * 网络监控类
 */
public class NetworkMonitor {

    public static boolean initialized;
    public static Class<? extends BaseVersionInfo> appClass;
    public static List<EventSinkFactory.AdConfig> collectors = new ArrayList<>();

    /**
     * 判断 appClass 是否尚未设置（参数未使用）
     *
     * @return appClass 为空时返回 true
     */
    public static boolean isAppClassMissing(String reason) {
        return appClass == null;
    }

    /**
     * 尝试的去初始化 网络统计数据
     *
     * @param app      应用对象
     * @param appClass 应用对象的版本信息
     * @return 是否初始化成功
     */
    public static boolean tryInit(final Application app, Class appClass) {
        return initMetrics(app, appClass);
    }

    /**
     * 初始化网路监控： 为{@link HttpNetworkLayer} 添加回调函数
     */
    public static boolean initMetrics(final Application app, final Class<? extends BaseVersionInfo> appClass) {
        HttpNetworkLayer.applyAdSettings(new MetricsCallback() {
            /**
             * @param metrics 请求的统计数据
             */
            @Override
            public void onResult(RequestMetrics metrics) {

                final String callId = String.valueOf(metrics.id);
                String url = metrics.url == null ? StringDecoder.decode("") : metrics.url.toString();
                String redirectUrl = metrics.redirectUrl == null ? StringDecoder.decode("") : metrics.redirectUrl.toString();
                final String normalUrl;
                final String queryParameterString;

                //取出url的基础部分和请求参数部分
                if (url.contains(StringDecoder.decode(""))) {
                    normalUrl = url.substring(0, url.indexOf('?'));
                } else {
                    normalUrl = url;
                }

                if (redirectUrl.contains(StringDecoder.decode(""))) {
                    final String baseRedirectUrl = redirectUrl.substring(0, redirectUrl.indexOf('?'));
                    queryParameterString = redirectUrl.length() - baseRedirectUrl.length() > 1 ? redirectUrl.substring(redirectUrl.indexOf('?') + 1, redirectUrl.length()) : StringDecoder.decode("");
                    redirectUrl = baseRedirectUrl;
                } else {
                    queryParameterString = "";
                }

                final String reused = StringDecoder.decode(metrics.reused ? "" : "");
                final String errMsg = metrics.error == null ? StringDecoder.decode("") : metrics.error.getMessage();
                final int attempts = metrics.attempts.size();
                final long elapsed = metrics.elapsed;

                final JSONArray sb = new JSONArray();
                final String cached = String.valueOf(metrics.cached);
                long bytesSent = 0;
                long bytesReceived = 0;
                long duration = 0;
                long responseStartTotal = 0;
                long connectEndTotal = 0;
                long dnsStartTotal = 0;
                long requestEndTotal = 0;
                long responseEndTotal = 0;
                long dnsEndTotal = 0;

                int code = -100;

                for (RequestMetrics.CallAttempt attempt : metrics.attempts) {
                    code = attempt.code;
                    duration += attempt.duration;
                    for (RequestMetrics.ConnectTrace connect : attempt.connects) {
                        bytesSent += connect.bytesSent;
                        bytesReceived += connect.bytesReceived;
                        if (connect.address != null && connect.address.getAddress() != null) {
                            sb.put(connect.address.getAddress().getHostAddress());
                        }
                    }

                    for (RequestMetrics.PhaseTimings timing : attempt.phases) {
                        dnsStartTotal = dnsStartTotal + timing.dnsStart;
                        responseStartTotal = responseStartTotal + timing.responseStart;
                        connectEndTotal = connectEndTotal + timing.connectEnd;
                        requestEndTotal = requestEndTotal + timing.requestEnd;
                        responseEndTotal = responseEndTotal + timing.responseEnd;
                        dnsEndTotal = dnsEndTotal + timing.dnsEnd;
                    }
                }
                EventReporter.reportRequest(callId, normalUrl, code, attempts, bytesSent, bytesReceived, duration, elapsed, reused, errMsg, responseStartTotal, connectEndTotal, dnsStartTotal, requestEndTotal, responseEndTotal, dnsEndTotal, cached, queryParameterString, redirectUrl);
            }
        });

        for (EventSinkFactory.AdConfig collector : collectors) {
            Metrics.getInstance().addExtras(collector);
        }
        collectors.clear();

        boolean ok = false;

        try {
            Metrics.getInstance().registerClass(appClass.getName());
            Bundle b = new Bundle();
            b.putInt(StringDecoder.decode(""), 4);
            Metrics.getInstance().collect(b);

            ok = true;
        } catch (Exception e) {
            // 初始化失败时返回 false，由调用方稍后重试
        }

        if (ok) {
            AnalyticsStarter.init(app);
        }

        return ok;
    }

    /**
     * 初始化全局参数
     */
    public static void init(final Application app, final Class<? extends BaseVersionInfo> appClass) {
        synchronized (NetworkMonitor.class) {
            if (initialized) return;

            LoaderRegistry.register(new LoaderRegistry.Listener() {
                @Override
                public void onResult(String category, int action, Bundle result) {
                    EventSinkFactory.create(category).sendWithBundle(action, result);
                }
            });

            if (appClass != null) {
                try {
                    Class.forName(appClass.getName()).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(StringDecoder.decode(""));
                }
            }

            initialized = true;
        }

        NetworkMonitor.appClass = appClass;

        if (!initMetrics(app, appClass)) {
            Task.delay(2000).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    tryInit(app, appClass);
                    return null;
                }
            }, ThreadPools.executor);
        }
    }
}
