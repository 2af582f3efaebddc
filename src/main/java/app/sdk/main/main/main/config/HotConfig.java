package app.sdk.main.main.main.config;

import java.util.HashSet;
import java.util.Set;

/** The material ids marked hot by the configuration; the channel strip badges them. */
public final class HotConfig {
    public static final HotConfig INSTANCE = new HotConfig();

    public final Set<String> hotIds = new HashSet<>();

    public boolean isHotId(String id) {
        return hotIds.contains(id);
    }
}
