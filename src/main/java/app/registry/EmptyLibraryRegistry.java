/*
 * Registry whose static lookup returns no library classes.
 */
package app.registry;

import java.util.Collections;
import java.util.List;

/**
 * 空的 Registry 模块
 */
public final class EmptyLibraryRegistry implements LibraryRegistry {
    @SuppressWarnings("all")
    public static List<Class<?>> getLibraries() {
        // Immutable shared list, so adding to it throws.
        return Collections.emptyList();
    }
}
