package ads.listeners;

import androidx.annotation.NonNull;

import app.ad.host.AdListener;
import app.ad.util.NameValuePair;

/**
 * Ad listener that also receives ad crawl results.
 */
public interface CrawlerDismissListener extends AdListener {

    /**
     * Called when ad-related crawl data is available.
     *
     * @param nvp crawl result payload represented as a {@link NameValuePair}; must not be {@code null}
     */
    void onCrawlResult(@NonNull NameValuePair nvp);
}
