package app.data;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The ad sources whose adapters were loaded, recorded by tag. */
public final class RuleRegistry {

    static final Set<String> sources = Collections.synchronizedSet(new LinkedHashSet<String>());
    static boolean initialized;

    public static void recordSource(String tag) {
        sources.add(tag);
    }

    public static void init() {
        initialized = true;
    }
}
