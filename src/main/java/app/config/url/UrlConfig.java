package app.config.url;

import app.settings2.SettingsFacade;

import app.camera.common.config.HostProviderHolder;

import kotlin.text.StringsKt;

/**
 * 网址配置
 */
public final class UrlConfig {

    public static final String getStickerHost() {
        String host = getHost("sticker.host");
        if (host == null) {
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "sticker.host", "https://shop.example/");
            // This second default covers getStringOr returning null even though a default was
            // passed.
            if (host == null) {
                host = "https://shop.example/";
            }
        }
        return host;
    }

    public static final String getVipHost() {
        String host = getHost("vip.host");
        if (host == null) {
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "vip.host", "https://iap-api.example/");
            if (host == null) {
                host = "https://iap-api.example/";
            }
        }

        return host;
    }

    /** The order and refund page, on the VIP host. */
    public static final String getOrderUrl() {
        // The path is appended directly, so the VIP host must end in "/". Provider-built hosts
        // always do, but a settings value without one would be joined with no separator.
        return getVipHost() + "order/index.html";
    }

    public static final String getVipH5Url() {
        // Only the settings file and the default are used here, never the provider or p_host, and
        // the value is a full page URL rather than a host.
        String host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "viph5.host", "https://pay.example/vip-auto/index.html");
        if (host == null) {
            host = "https://pay.example/vip-auto/index.html";
        }

        return host;
    }

    public static final String getCutStoreHost() {
        String host = getHost("cut.store.host");
        if (host == null) {
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "cut.store.host", "https://shop.example/");
            if (host == null) {
                host = "https://shop.example/";
            }
        }

        return host;
    }

    public static final String getCollectHost() {
        String host = getHost("collect.host");
        if (host == null) {
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "collect.host", "https://shop.example/");
            if (host == null) {
                host = "https://shop.example/";
            }
        }

        return host;
    }

    public static final String getTricksHost() {
        String host = getHost("tricks.host");
        if (host == null) {
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "tricks.host", "https://shop.example/");
            if (host == null) {
                host = "https://shop.example/";
            }
        }

        return host;
    }

    /**
     * The face-effect server (v1/v2 camera/changeface requests), same lookup keyed by "face.host".
     */
    public static final String baseUrl() {
        String host = getHost("face.host");
        if (host == null) {
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "face.host", "https://face.example/");
            if (host == null) {
                host = "https://face.example/";
            }
        }

        return host;
    }

    public static final String getTemplateHost() {
        String host = getHost("template.host");
        if (host == null) {
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "template.host", "https://shop.example/");
            if (host == null) {
                host = "https://shop.example/";
            }
        }

        return host;
    }

    public static final String getPromotionHost() {
        String host = getHost("promotion.host");
        if (host == null) {
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "promotion.host", "https://shop.example/");
            if (host == null) {
                host = "https://shop.example/";
            }
        }

        return host;
    }

    public static final String getFrameHost() {
        String host = getHost("frame.host");
        if (host == null) {
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "frame.host", "https://shop.example/");
            if (host == null) {
                host = "https://shop.example/";
            }
        }

        return host;
    }

    public static final String getRefundHost() {
        String host = getHost("refund.host");
        if (host == null) {
            // Unlike the other defaults, this one has no trailing slash, so callers must add their
            // own separator.
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "refund.host", "https://refund.example");
            if (host == null) {
                host = "https://refund.example";
            }
        }

        return host;
    }



    public static final String getFilterHost() {
        String host = getHost("filter.host");
        if (host == null) {
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "filter.host", "https://shop.example/");
            if (host == null) {
                host = "https://shop.example/";
            }
        }

        return host;
    }

    public static final String getFeedHost() {
        String host = getHost("feed.host");
        if (host == null) {
            host = SettingsFacade.INSTANCE.getStringOr("camera_common_host.prop", "feed.host", "https://shop.example/");
            if (host == null) {
                host = "https://shop.example/";
            }
        }

        return host;
    }

    // 先按功能键取域名，取不到再用 p_host，都没有时返回 null
    public static final String getHost(String feature) {
        // For example, "cut.store.host" is looked up as "cut_store_host".
        String feature2 = StringsKt.replace(feature, ".", "_", false);
        HostProviderHolder.HostProvider provider = HostProviderHolder.getInstance();
        // A missing provider counts the same as a missing host and leads on to the p_host attempt.
        String host = provider == null ? null : provider.getHost(feature2);
        boolean blank;
        // Whitespace-only values count as blank, so "  " falls through just like null.
        if (!(host == null || StringsKt.isBlank(host))) {
            blank = false;
        } else {
            blank = true;
        }

        if (!blank) {
            return "https://shop." + host + "/";
        } else {
            provider = HostProviderHolder.getInstance();
            // This fallback applies to every feature without its own provider entry, so one p_host
            // value redirects all of them to the same shop host.
            host = provider == null ? null : provider.getHost("p_host");
            if (!(host == null || StringsKt.isBlank(host))) {
                blank = false;
            } else {
                blank = true;
            }

            // Returning null makes the calling getter fall back to SettingsFacade and then to its
            // own default.
            return !blank ? "https://shop." + host + "/" : null;
        }
    }
}
