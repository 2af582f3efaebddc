package app.core.util.cache;

import java.util.Map;

/**
 * Implementations map a key to a set of string parameters.
 */
public interface ParamsProvider {
    /**
     * Callers receive a map for the key; this proxy never returns null.
     */
    public Map<String, String> getParams(String key);
}
