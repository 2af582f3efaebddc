package cloud.control.base.core.impl.config;

import ad.network.request.BaseAdRequest;
import app.cloud.broadcast.CloudManager;

/**
 * The ad settings of the cloud control: the values that the cloud sync stored in CloudManager.
 */
public final class AdConfig {

    public static final AdConfig INSTANCE = new AdConfig();

    /** The fallback network request of the splash; none until the app's config sets one. */
    public BaseAdRequest current;

    public String getString(String key) {
        return CloudManager.INSTANCE.readString(key, null);
    }

    public Long getLong(String key) {
        String value = getString(key);
        return value == null ? null : Long.valueOf(value.trim());
    }

    /** The size of native ads: one feed ad as wide as the screen (its defaults, mask 7). */
    public ad.network.request.AdSizeParams getNativeOptions() {
        return new ad.network.request.FeedAdRequest(0, 0, 0, 7, null);
    }

    public BaseAdRequest getCurrent() {
        return current;
    }
}
