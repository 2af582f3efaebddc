package ads.mediation.loader;

/**
 * The kinds of ad failure the loaders and wrappers report, each with its code and message.
 */
public enum SplashAdRef {
    LOAD(1, "load failed"),
    TIMEOUT(2, "load timed out"),
    SWITCH_OFF(3, "ad switched off"),
    errorInfo(4, "show timed out"),
    nativeAd(5, "native ad load failed"),
    AD_REF(6, "reward ad load failed"),
    CURRENT(7, "interstitial ad load failed"),
    pivotX(8, "no current activity");

    public final int code;
    public final String message;

    SplashAdRef(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }
}
