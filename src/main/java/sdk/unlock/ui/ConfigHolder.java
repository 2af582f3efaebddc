package sdk.unlock.ui;

/** Holds the ad settings type that an unlock item (UnlockConfig) may carry. */
public final class ConfigHolder {

    /** The ad settings of an unlock item; UnlockConfig only keeps a reference to it. */
    public static final class AdConfigProxy {
    }
}
