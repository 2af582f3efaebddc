/*
 * Pairs a cache entry with a file path in the same directory as that entry's file, named with a
 * timestamp suffix.
 */
package app.cache6;

import java.io.File;

public final class PendingFile {
    public final CacheEntry entry;
    public final File file;

    public PendingFile(CacheEntry entry) {
        this.entry = entry;
        // The name is the entry name, a dot, and the current time in milliseconds; for example,
        // entry "a" at time 123456 becomes "a.123456".
        this.file = new File(entry.getFile().getParentFile(), new StringBuilder().append(entry.name).append(".").append(System.currentTimeMillis()).toString());
    }
}
