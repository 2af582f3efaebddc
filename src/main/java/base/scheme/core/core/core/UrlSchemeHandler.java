package base.scheme.core.core.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Links in a web page that are not web pages (the app's own deep links, other apps' schemes such as
 * weixin:// or market://) are opened by the app that handles them instead of the WebView.
 */
public final class UrlSchemeHandler {

    private UrlSchemeHandler() {
    }

    /** The link to open outside the WebView, or "" for one the WebView loads itself. */
    public static String parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return "";
        }
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
                return "";
            default:
                return url;
        }
    }

    public static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no app handles this link: the page stays as it is
        }
    }
}
