package storage.keys;

/** Makes the cache key prefixes. */
public final class KeyPrefixes {
    private KeyPrefixes() {
    }

    public static KeyPrefix of(int version, String prefix) {
        return new KeyPrefix(version, prefix);
    }
}
