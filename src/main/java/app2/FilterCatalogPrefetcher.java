package app2;

import app.cartoon.filter.FilterManager;
import app.net.http.client.codec.ApiException;

/** Fetches the filter catalogue ahead of the pages that show it, so they open on a read index. */
public final class FilterCatalogPrefetcher {
    private static final FilterCatalogPrefetcher INSTANCE = new FilterCatalogPrefetcher();

    public static FilterCatalogPrefetcher instance() {
        return INSTANCE;
    }

    /** Reads the filter server's index into the catalogue; blocks, and keeps the old one when the index can't be read. */
    public void prefetch() {
        try {
            FilterManager.INSTANCE.loadCatalogue();
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}
