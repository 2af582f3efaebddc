package app.network;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/** What one HTTP call took: its attempts, their connections and the time of each phase. */
public class RequestMetrics {
    public long id;
    public HttpUrl url;
    public HttpUrl redirectUrl;
    public boolean reused;
    public boolean cached;
    public Throwable error;
    public long elapsed;
    public final List<CallAttempt> attempts = new ArrayList<>();

    public static class CallAttempt {
        public int code = -100;
        public long duration;
        public final List<ConnectTrace> connects = new ArrayList<>();
        public final List<PhaseTimings> phases = new ArrayList<>();
    }

    public static class ConnectTrace {
        public InetSocketAddress address;
        public long bytesSent;
        public long bytesReceived;
    }

    /** Milliseconds from the start of the call. */
    public static class PhaseTimings {
        public long dnsStart;
        public long dnsEnd;
        public long connectEnd;
        public long requestEnd;
        public long responseStart;
        public long responseEnd;
    }
}
