package app.ad.host;

/** The format of an ad request: its kind, or how its source was chosen (waterfall or bidding). */
public enum AdFormat {
    UNKNOWN(0),
    NATIVE(1),
    BANNER(2),
    SPLASH(3),
    INTERSTITIAL(4),
    BIDDING(5),
    WATERFALL_FORMAT(6),
    BIDDING_FORMAT(7);

    private final int code;

    AdFormat(int code) {
        this.code = code;
    }

    /** The number that events carry for this format. */
    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }
}
