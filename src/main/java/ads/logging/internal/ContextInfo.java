package ads.logging.internal;

/** The moment of an ad's life that a request event reports, under the id the event carries. */
public enum ContextInfo {
    /** The ad's app finished downloading. */
    DOWNLOAD_FINISHED("download_finished"),
    /** The ad's app was installed. */
    INSTALLED("installed");

    public final String contextId;

    ContextInfo(String contextId) {
        this.contextId = contextId;
    }
}
