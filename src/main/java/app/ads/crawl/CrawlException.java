package app.ads.crawl;

import androidx.annotation.RestrictTo;

/**
 * An exception that can occur during the crawling process
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CrawlException extends Exception {

    public CrawlException(final String message) {
        super(message);
    }
}
