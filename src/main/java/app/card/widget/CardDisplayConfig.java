package app.card.widget;

/**
 * The template cards' display settings read from the card config file: the card's aspect ratio and
 * corner radius, the cover version and its event, the title size, whether tabs show a cover, and the
 * filter preview event. Written from its caller, ConfigLoader.parseConfig.
 */
public final class CardDisplayConfig {
    public final float aspectWidth;
    public final float aspectHeight;
    public final int cornerRadius;
    public final int coverVersion;
    public final String coverEventId;
    public final String coverEventLabel;
    public final String titleTextSize;
    public final int isTabsShowCover;
    public final String filterPreviewEventId;
    public final String filterPreviewEventLabel;

    public CardDisplayConfig(float aspectWidth, float aspectHeight, int cornerRadius, int coverVersion, String coverEventId,
                       String coverEventLabel, String titleTextSize, int isTabsShowCover, String filterPreviewEventId,
                       String filterPreviewEventLabel) {
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
        this.cornerRadius = cornerRadius;
        this.coverVersion = coverVersion;
        this.coverEventId = coverEventId;
        this.coverEventLabel = coverEventLabel;
        this.titleTextSize = titleTextSize;
        this.isTabsShowCover = isTabsShowCover;
        this.filterPreviewEventId = filterPreviewEventId;
        this.filterPreviewEventLabel = filterPreviewEventLabel;
    }
}
