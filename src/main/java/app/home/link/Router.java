package app.home.link;

import android.app.Activity;
import android.content.Context;

import app.deeplink.DeepLinkManager;

/**
 * Opens the app's own links (applink://...) from a page, through the deep-link handler.
 */
public final class Router {

    private Router() {
    }

    /** Opens link; from is handed on as the report reference, page names the opening page. */
    public static void open(Context context, String link, String from, String page) {
        DeepLinkManager.openDeepLink(link, context, from);
    }

    /** Closes the page; with toHome the app's home link is opened first. */
    public static void close(Activity activity, boolean toHome) {
        if (toHome) {
            DeepLinkManager.openDeepLink("applink://camera.example/home", activity, null);
        }
        activity.finish();
    }
}
