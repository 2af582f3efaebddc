package app.ad.core.style;

/** What a click on an ad does. */
public enum AdAction {
    DEFAULT, NONE, LANDING_PAGE, BROWSER, DOWNLOAD, DIAL, CALL
}
