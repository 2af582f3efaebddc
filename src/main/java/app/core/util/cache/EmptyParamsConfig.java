package app.core.util.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Returns no parameters for any key.
 */
public class EmptyParamsConfig implements ParamsProvider {
    @Override
    public Map<String, String> getParams(String key) {
        // A new mutable map on every call, so callers may modify it without affecting other
        // callers.
        return new HashMap<>();
    }
}
