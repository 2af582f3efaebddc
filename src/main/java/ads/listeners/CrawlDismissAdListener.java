package ads.listeners;

import androidx.annotation.NonNull;

import app.ad.util.NameValuePair;

/**
 * Callback interface for handling crawl result data.
 * <p>
 * Extends {@link ExecutableRequestProvider} and provides notification
 * when crawl results are available.
 */
public interface CrawlDismissAdListener extends ExecutableRequestProvider {

    /**
     * Called when crawl data has been captured.
     *
     * @param nvp crawl result payload; must not be {@code null}
     */
    void onCrawlResult(@NonNull NameValuePair nvp);
}
