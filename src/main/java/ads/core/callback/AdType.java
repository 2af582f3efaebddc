package ads.core.callback;

/**
 * The ad type that the remote config names by its int value.
 */
public enum AdType {
    DEFAULT(0);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
