package app.network;

/**
 * Callback for handling request result metrics.
 */
public interface MetricsCallback {
    void onResult(RequestMetrics metrics);
}
