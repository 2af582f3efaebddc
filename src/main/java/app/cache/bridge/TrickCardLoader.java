package app.cache.bridge;

/** The loading step of a trick card (TrickCard.getLoader): load() tells the page that the card's work has started. */
public interface TrickCardLoader {
    void load();
}
