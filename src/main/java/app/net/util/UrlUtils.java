package app.net.util;

/** Url and file-name tests for downloads. */
public final class UrlUtils {

    /** Whether the last segment of the url or path names a temporary file. */
    public static boolean isTempName(String url) {
        if (url == null) {
            return false;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        return name.endsWith(".tmp") || name.endsWith(".temp");
    }
}
