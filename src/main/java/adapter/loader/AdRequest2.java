package adapter.loader;

import ads.model.AdItem;
import app.mediation.adapter.AdapterRegistry;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public class AdRequest2 implements AdItem {
    public AdRequestBuilder builder;

    public AdRequest2(final AdRequestBuilder builder) {
        this.builder = builder;
    }

    // 内部类
    public final static class AdRequestBuilder {
        public long loadTime;
        // 广告缓存时间
        public long cacheTime;
        // 广告来源 Tag
        @Nullable
        public String sourceTag;
        // 是否能够用来判断广告能否使用的状态标志位
        public boolean available;
        // 是否支持广告 deeplink
        public boolean supportDeepLink;

        public AdapterRegistry adRequest;

        public AdRequestBuilder(final AdapterRegistry adRequest) {
            this.adRequest = adRequest;
        }

        public static long getLoadTime(final AdRequestBuilder requestBuilder) {
            return requestBuilder.loadTime;
        }

        public static boolean isSupportDeepLink(final AdRequestBuilder requestBuilder) {
            return requestBuilder.supportDeepLink;
        }

        public static AdapterRegistry getAdRequest(final AdRequestBuilder requestBuilder) {
            return requestBuilder.adRequest;
        }

        public static long getCacheTime(final AdRequestBuilder requestBuilder) {
            return requestBuilder.cacheTime;
        }

        public static boolean isAvailable(final AdRequestBuilder requestBuilder) {
            return requestBuilder.available;
        }

        public static String getSourceTag(final AdRequestBuilder requestBuilder) {
            return requestBuilder.sourceTag;
        }

        public final AdRequest2 build() {
            return new AdRequest2(this);
        }

        public final AdRequestBuilder setPreload(boolean preload) {
            this.available = preload;
            return this;
        }

        public final AdRequestBuilder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }
    }

    @Override
    public boolean isSupportDeepLink() {
        return AdRequestBuilder.isSupportDeepLink(builder);
    }

    @Override
    public long getLoadTime() {
        return AdRequestBuilder.getLoadTime(builder);
    }

    @Override
    public int getAdCount() {
        return 1;
    }

    @Override
    @Nullable
    public String getPlacementId() {
        return AdRequestBuilder.getSourceTag(builder);
    }

    @Override
    public long getExpireTime() {
        return AdRequestBuilder.getCacheTime(builder);
    }

    @Override
    public AdapterRegistry getAdapterRegistry() {
        return AdRequestBuilder.getAdRequest(builder);
    }

    @Override
    public boolean isLoaded() {
        return AdRequestBuilder.isAvailable(builder);
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
