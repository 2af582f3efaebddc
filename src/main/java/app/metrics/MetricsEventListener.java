package app.metrics;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import app.network.RequestMetrics;
import app.network.MetricsCallback;

/**
 * Records one call's attempts and phase times and hands the metrics to the callback that configure
 * set, when the call ends or fails.
 */
public class MetricsEventListener extends EventListener {
    public static volatile MetricsCallback callback;
    public static final AtomicLong nextId = new AtomicLong();

    public final RequestMetrics metrics = new RequestMetrics();
    public final boolean record;
    public long startMillis;
    public RequestMetrics.CallAttempt attempt;
    public RequestMetrics.PhaseTimings phases;
    public RequestMetrics.ConnectTrace connect;

    public static void configure(MetricsCallback metricsCallback) {
        callback = metricsCallback;
    }

    public MetricsEventListener(boolean record) {
        this.record = record;
    }

    public final long now() {
        return System.currentTimeMillis() - startMillis;
    }

    public final void newAttempt() {
        attempt = new RequestMetrics.CallAttempt();
        phases = new RequestMetrics.PhaseTimings();
        attempt.phases.add(phases);
        metrics.attempts.add(attempt);
    }

    @Override
    public void callStart(Call call) {
        startMillis = System.currentTimeMillis();
        metrics.id = nextId.incrementAndGet();
        metrics.url = call.request().url();
        newAttempt();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        phases.dnsStart = now();
    }

    @Override
    public void dnsEnd(Call call, String domainName, java.util.List<java.net.InetAddress> inetAddressList) {
        phases.dnsEnd = now();
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connect = new RequestMetrics.ConnectTrace();
        connect.address = inetSocketAddress;
        attempt.connects.add(connect);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        phases.connectEnd = now();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (connect == null) {
            metrics.reused = true;
            connect = new RequestMetrics.ConnectTrace();
            connect.address = connection.route().socketAddress();
            attempt.connects.add(connect);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        phases.requestEnd = now();
        if (!request.url().equals(metrics.url)) {
            metrics.redirectUrl = request.url();
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        phases.requestEnd = now();
        if (connect != null) {
            connect.bytesSent += byteCount;
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        phases.responseStart = now();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        attempt.code = response.code();
        metrics.cached = response.cacheResponse() != null;
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        phases.responseEnd = now();
        if (connect != null) {
            connect.bytesReceived += byteCount;
        }
    }

    @Override
    public void callEnd(Call call) {
        finish(null);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        finish(ioe);
    }

    public final void finish(Throwable error) {
        metrics.error = error;
        metrics.elapsed = now();
        attempt.duration = metrics.elapsed;
        MetricsCallback target = callback;
        if (record && target != null) {
            target.onResult(metrics);
        }
    }
}
