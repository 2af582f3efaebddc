/*
 * Presents a deep-link oriented placement as an AdItem, with the adapter holding its Builder and
 * reading fields through static accessors on every call. Later writes to the Builder are therefore
 * visible through the adapter. Ad count and expiry are fixed here rather than configured.
 */
package adapter.loader;

import ads.model.AdItem;
import app.mediation.adapter.AdapterRegistry;
import androidx.annotation.Nullable;

public class DeepLinkAdConfigAdapter implements AdItem {

    public Builder builder;


    public DeepLinkAdConfigAdapter(Builder builder) {
        this.builder = builder;
    }

    @Override
    public int getAdCount() {
        // Fixed at one ad, regardless of the Builder.
        return 1;
    }

    @Override
    public boolean isExpired() {
        // Never expires, since the Builder has no field for this.
        return false;
    }

    @Override
    public boolean isSupportDeepLink() {
        return Builder.isSupportDeepLink(builder);
    }

    @Override
    @Nullable
    public String getPlacementId() {
        return Builder.getTitle(builder);
    }

    @Override
    public long getExpireTime() {
        // timeout has no initializer and no setter, so this is 0 unless the public field is
        // assigned directly.
        return Builder.getTimeout(builder);
    }

    @Override
    public long getLoadTime() {
        return Builder.getStartTime(builder);
    }

    @Override
    public int getPriority() {
        // Priority comes from retryCount, which can only be set through its public field and is 0
        // by default.
        return Builder.getRetryCount(builder);
    }

    @Override
    public AdapterRegistry getAdapterRegistry() {
        return Builder.getRequest(builder);
    }

    @Override
    public boolean isLoaded() {
        return Builder.isVisible(builder);
    }

    public static final class Builder {

        public AdapterRegistry request;
        @Nullable
        public String title;
        public long startTime;
        /**
         * This is false by default, so isSupportDeepLink() stays false until supportDeepLink(true)
         * is called.
         */
        public boolean supportDeepLink;
        public long timeout;
        public int retryCount;
        public boolean visible;

        public Builder(AdapterRegistry registry) {
            this.request = registry;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static long getTimeout(Builder builder) {
            return builder.timeout;
        }

        public static long getStartTime(Builder builder) {
            return builder.startTime;
        }

        public static boolean isSupportDeepLink(Builder builder) {
            return builder.supportDeepLink;
        }

        public static AdapterRegistry getRequest(Builder builder) {
            return builder.request;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }


        public static boolean isVisible(Builder builder) {
            return builder.visible;
        }


        /**
         * Each adapter built this way shares this Builder instance.
         */
        public final DeepLinkAdConfigAdapter build() {
            return new DeepLinkAdConfigAdapter(this);
        }

        public final Builder supportDeepLink(boolean enabled) {
            this.supportDeepLink = enabled;
            return this;
        }

        /** Sets the flag that isLoaded() reports. */
        public final Builder setRetry(boolean retry) {
            this.visible = retry;
            return this;
        }


    }

}
