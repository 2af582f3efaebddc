package app.cache.core.common.hashing;

/** Turns a cache entry's controller, action and directory flag (and revision) into its hash key. */
public interface KeyHasher {
    int hash(int rev, String controller, String action, boolean statDir);

    int hash(String controller, String action, boolean statDir);
}
