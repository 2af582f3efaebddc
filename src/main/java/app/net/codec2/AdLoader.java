package app.net.codec2;

/** Held by AppDownloadManager and handed out by its getter. */
public class AdLoader {
}
