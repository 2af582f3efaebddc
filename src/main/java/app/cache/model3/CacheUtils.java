package app.cache.model3;

/** Path tests for the download request's directory. */
public final class CacheUtils {
    public static final CacheUtils instance = new CacheUtils();

    /** Whether the directory path holds the given part. */
    public boolean containsPath(String directory, String part) {
        return directory != null && part != null && directory.contains(part);
    }
}
