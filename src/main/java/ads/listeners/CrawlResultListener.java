package ads.listeners;

import androidx.annotation.NonNull;

import app.ad.util.NameValuePair;

/**
 * Extends {@link ExecutableRequestFactory} to provide ad crawl result handling.
 */
public interface CrawlResultListener extends ExecutableRequestFactory {

    /**
     * Called when ad crawl results are available.
     *
     * @param values crawl result wrapped in a {@link NameValuePair}; must not be {@code null}
     */
    void onCrawlResult(@NonNull NameValuePair values);
}
