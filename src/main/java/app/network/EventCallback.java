package app.network;

/**
 * Callback for tracking network request events.
 */
public interface EventCallback {

    /**
     * Called when an operation starts.
     */
    void onStart();

    /**
     * Called when an operation completes.
     *
     * @param key      The operation name
     * @param duration Duration of the operation
     */
    void onEvent(String key, long duration);
}
