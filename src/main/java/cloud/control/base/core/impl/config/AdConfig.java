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

    /** The request options of native ads: one express (rendered) ad. */
    public com.bytedance.msdk.api.v2.slot.GMAdSlotNative getNativeOptions() {
        return new com.bytedance.msdk.api.v2.slot.GMAdSlotNative.Builder().setAdStyleType(1).setAdCount(1).build();
    }

    public BaseAdRequest getCurrent() {
        return current;
    }
}
