package app.cache.bridge;

/** What a trick card reads of its launch arguments (TrickCard.getCache): the picked photo, the page's title, the trick's keyword. */
public interface CacheItem {
    String getUrl();

    String getTitle();

    String getKeyword();
}
