package ads.listeners;

import androidx.annotation.NonNull;

import app.ad.util.NameValuePair;

/**
 * Callback interface for receiving crawl results during ad processing.
 * <p>
 * Extends {@link AdDismissListener} and adds crawl-specific data delivery.
 */
public interface AdCrawlListener extends AdDismissListener {

    /**
     * Called when crawl data has been extracted.
     *
     * @param values crawl result wrapped in a {@link NameValuePair}; must not be {@code null}
     */
    void onCrawlResult(@NonNull NameValuePair values);
}
