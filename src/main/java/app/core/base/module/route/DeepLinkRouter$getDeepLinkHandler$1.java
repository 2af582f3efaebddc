/*
 * Adapts DeepLinkRouter to the DeepLinkHandler interface. buildUri turns a path into an app link
 * through the router. isSupported parses a non-blank string and asks the router's UriMatcher
 * whether any route matches. gotoDeepLink hands the raw link and its extra arguments straight to
 * DeepLinkActivity.
 */
package app.core.base.module.route;

import android.content.Context;
import android.net.Uri;

import app.share.DeepLinkActivity;

import deeplink.DeepLinkHandler;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeepLinkRouter$getDeepLinkHandler$1 implements DeepLinkHandler {
    @Override
    public Uri buildUri(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        return DeepLinkRouter.getAppLink(DeepLinkRouter.INSTANCE, path);
    }

    @Override
    public boolean isSupported(String deepLink) {
        // Null, empty or whitespace-only strings are rejected before Uri.parse, so the matcher
        // only ever sees real input.
        if (deepLink == null || StringsKt.isBlank(deepLink)) {
            return false;
        }
        DeepLinkRouter router = DeepLinkRouter.INSTANCE;
        Uri uri = Uri.parse(deepLink);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(deepLink)");
        return router.isRouteUri(uri);
    }

    @Override
    public boolean gotoDeepLink(Context context, String deepLink, int i, String s, boolean z) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        // Launching is delegated to DeepLinkActivity; isSupported is not checked here, so callers
        // should call it first.
        return DeepLinkActivity.Companion.launch(context, deepLink, i, s, z);
    }
}
