package app.plugin.api;

/**
 * Event sink; method names carry the number of string arguments they take.
 */
public interface EventDispatcher {
    boolean check5(String event, String code, String action, String template, String codes);
    void publish8(String event, String platform, String action, String successCode, String labelKey,
                          String originKey, String productId, String label);
    void sendThree(String value, String s, String startingUp);
}
