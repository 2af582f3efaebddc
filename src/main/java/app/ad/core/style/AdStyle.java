package app.ad.core.style;

import com.google.common.base.Optional;

/**
 * The kind of an ad: what an ad source loads and how it is shown. One enum for the many imports that
 * name it under other packages.
 */
public enum AdStyle {
    DEFAULT, NONE, NATIVE, EXPRESS, BANNER, INTERSTITIAL, FULL_SCREEN, FULLSCREEN, REWARD_VIDEO, REWARDED, REWARD,
    SPLASH, APP_OPEN, DRAW, DEEP_LINK, MEDIATION, BIDDING;

    /** The style stored under value (its ordinal), if any. */
    public static Optional<AdStyle> fromValue(int value) {
        AdStyle[] all = values();
        return value >= 0 && value < all.length ? Optional.of(all[value]) : Optional.absent();
    }
}
