package app.cache6;

/**
 * One cloud file: its name in the files directory.
 */
public final class CacheEntry {
    public String name;

    public CacheEntry(String name) {
        this.name = name;
    }
}
