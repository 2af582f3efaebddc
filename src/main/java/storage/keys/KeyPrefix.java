package storage.keys;

/** A cache key prefix: the text that keys start with, under a version number. */
public final class KeyPrefix {
    public final int version;
    public final String prefix;

    KeyPrefix(int version, String prefix) {
        this.version = version;
        this.prefix = prefix;
    }
}
