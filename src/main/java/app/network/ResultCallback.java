package app.network;

/**
 * Callback for handling request result metrics.
 */
public interface ResultCallback {
    void onResult(RequestMetrics metrics);
}
