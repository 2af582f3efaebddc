package app.bundle3;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

import analytics.store.ChannelConfig;
import analytics.store.EventReporter;
import analytics.store.ProxyVersionInfo;

import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;

public class EventBundleHelper {
    static {
        new SparseArray<>();
    }

    public static boolean validateBundle(int id, Bundle eventBundle) {
        if (id <= 0 || id % 2 == 0) {
            // event ids must be positive and odd
            EventReporter.reportEvent(eventIdToString(id), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }

        if (eventBundle != null) {
            Set<String> values = new HashSet<>(eventBundle.keySet());
            if (values.size() > 60) {
                EventReporter.reportEvent(eventIdToString(id), StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }

            boolean deemedLegacy = isLegacyEventId(id);

            for (String key : values) {
                boolean result = checkEntry(id, key, eventBundle.get(key), eventBundle, deemedLegacy);
                if (!result) {
                    return false;
                }
            }
        }
        return isAllowedEventId(id);
    }

    public static boolean checkEntry(int m, String message, Object value, Bundle eventBundle, boolean deemedLegacy) {
        String eventId = eventIdToString(m);
        return BundleSanitizer.validateEntry(eventId, m, message, value, eventBundle, deemedLegacy);
    }

    /**
     * Sanitize value and copy
     */
    public static boolean sanitizeValue(String eventId, Object eventValue, Bundle to, Bundle from) {
        String id = eventIdToString(-1);
        return BundleSanitizer.validateAndSanitize(id, eventId, eventValue, to, from);
    }

    public static boolean isMissingServerUrl(ProxyVersionInfo request) {
        String url = request.getServerUrl(), backup = request.getBackupServerUrl();
        if (TextUtils.isEmpty(url)) {
            return true;
        } else if (TextUtils.isEmpty(backup)) {
            return true;
        }
        return false;
    }

    public static boolean isAllowedEventId(int id) {
        // whitelist for eventId, by channel type
        int channel = ChannelConfig.getChannel(AppInfoFacade.getContext());
        switch (channel) {
            case 0:
                return true;
            case 1:
                switch (id) {
                    case 67301493:
                    case 84019829:
                    case 84040821:
                    case 84072309:
                    case 67297141:
                    case 67301749:
                        return true;
                    default:
                        return false;
                }
            case 2:
                return false;
            default:
                return true;
        }
    }

    public static String eventIdToString(int id) {
        return String.valueOf(id);
    }

    public static boolean isLegacyEventId(int id) {
        boolean deemedLegacy = false;
        if (id == 84047221) {
            deemedLegacy = true;
        }
        return deemedLegacy;
    }

    /**
     * The two URLs must not be the same.
     *
     * @param request Proxy request
     * @return {@code true} if a URL is missing and no further validation is needed
     */
    public static boolean validateServerUrls(ProxyVersionInfo request) {
        if (isMissingServerUrl(request)) {
            return true;
        }

        String url = request.getServerUrl(), backup = request.getBackupServerUrl();

        boolean defaultMissing = (TextUtils.isEmpty(url) || url.equalsIgnoreCase(StringDecoder.decode(""))), backupMissing = (TextUtils.isEmpty(backup) || backup.equalsIgnoreCase(StringDecoder.decode("")));
        if (defaultMissing || backupMissing) {
            return false;
        }

        boolean same = url.equals(backup);
        if (same) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        return false;
    }

}
