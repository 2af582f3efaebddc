package app.common.core.model.store.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Unlock state of priced store resources (items whose price is above zero). A priced item is
 * available only once its id has been unlocked; nothing unlocks one by default.
 */
public final class ResourceState {
    private static final Set<String> UNLOCKED = Collections.synchronizedSet(new HashSet<>());

    private ResourceState() {
    }

    public static boolean isAvailable(String itemId) {
        return itemId != null && UNLOCKED.contains(itemId);
    }
}
