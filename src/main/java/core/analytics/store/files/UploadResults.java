package core.analytics.store.files;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The result of the last log upload to each address (0 when it was accepted). */
public class UploadResults {

    public static final Map<String, Integer> lastResults = new ConcurrentHashMap<>();

    public static void reportResult(int code, String serverUrl) {
        lastResults.put(serverUrl == null ? "" : serverUrl, code);
    }
}
