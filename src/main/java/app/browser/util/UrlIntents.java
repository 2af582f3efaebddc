package app.browser.util;

import android.net.Uri;
import android.text.TextUtils;

/** Keys of web addresses. */
public final class UrlIntents {

    private UrlIntents() {
    }

    /** The address's host in lower case (so one choice covers every page of a site), or the address itself when it has none. */
    public static String normalizeHost(String url) {
        String host = Uri.parse(url).getHost();
        return TextUtils.isEmpty(host) ? url : host.toLowerCase();
    }
}
