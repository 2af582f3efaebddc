/*
 * Routes deep-link strings to one shared DeepLinkHandler held in a volatile static field, which
 * must be set with setHandler before any other call, since every lookup dereferences it. The
 * static methods forward to the Companion singleton, which rewrites each link with mapPackage
 * before the handler checks or opens it, so links written with several older package names are
 * treated as links for the current one.
 */
package app.deeplink;

import android.content.Context;
import android.net.Uri;

import deeplink.DeepLinkHandler;
import android.text.TextUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeepLinkManager {
    /**
     * Read and written from any thread without locks; volatile makes a newly set handler visible
     * to later reads on other threads.
     */
    public static volatile DeepLinkHandler handler;

    public static final Companion INSTANCE = new Companion(null);

    /**
     * Accepts null and checks nothing; the Companion's setHandler adds a null check and
     * synchronization around this call.
     */
    public static final void setHandler(DeepLinkHandler deepLinkHandler) {
        handler = deepLinkHandler;
    }

    public static final DeepLinkHandler getHandler() {
        return handler;
    }

    public static final void openDeepLink(String deepLink, Context context, String reportRef) {
        INSTANCE.openDeepLink(deepLink, context, reportRef);
    }

    public static final boolean isDeepLink(String deepLink) {
        return INSTANCE.isDeepLink(deepLink);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Default-argument bridge: bit 4 of the mask leaves reportRef out.
        public static void openDeepLink$default(Companion companion, String deepLink, Context context, String reportRef, int mask, Object marker) {
            companion.openDeepLink(deepLink, context, (mask & 4) != 0 ? null : reportRef);
        }

        /**
         * Convert a deeplink string to Uri
         *
         * @param path deeplink string
         * @return Uri
         */
        public final Uri toUri(String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            // Building the Uri is left wholly to the handler, and the path is not passed through
            // mapPackage first.
            return DeepLinkManager.getHandler().buildUri(path);
        }

        public final String getPathAndQuery(String path) {
            Intrinsics.checkNotNullParameter(path, "path");
            // Anything the handler does not support, after package mapping, comes back exactly as
            // given.
            if (!isDeepLink(path)) {
                return path;
            }
            Uri parse = Uri.parse(path);
            Intrinsics.checkNotNullExpressionValue(parse, "parse(path)");
            // An empty query, as in a link ending in '?', is dropped: a link with path /a/b and
            // query x=1 gives /a/b?x=1, while with no query it gives just /a/b.
            if (parse.getQuery() != null && parse.getQuery().length() != 0) {
                return parse.getPath() + '?' + parse.getQuery();
            }
            return parse.getPath();
        }

        /**
         * Open a deeplink item
         *
         * @param deepLink  deeplink item to be opened
         */
        public final void openDeepLink(String deepLink, Context context, String reportRef) {
            Intrinsics.checkNotNullParameter(deepLink, "deepLink");
            Intrinsics.checkNotNullParameter(context, "context");
            DeepLinkHandler handler = DeepLinkManager.getHandler();
            // The link is mapped before handing off, so a link using an older package name reaches
            // the handler under the current one; the other arguments go through the handler's
            // default-argument bridge with mask 16.
            DeepLinkHandler.DefaultImpls.gotoDeepLink$default(handler, context, mapPackage(deepLink), -1, reportRef, false, 16, null);
        }

        /**
         * verify if it's a deeplink item
         *
         * @param deepLink deeplink item
         * @return true, false
         */
        public final boolean isDeepLink(String deepLink) {
            Intrinsics.checkNotNullParameter(deepLink, "deepLink");
            return DeepLinkManager.getHandler().isSupported(mapPackage(deepLink));
        }

        public final String mapPackage(String str) {
            // Null or empty strings, and strings already naming com.lanvorio.mmcameracts, come
            // back unchanged, so mapping a result a second time does nothing more.
            if (TextUtils.isEmpty(str) || StringsKt.contains(str, "com.lanvorio.mmcameracts", false)) {
                return str;
            }
            // Only the first matching name in this chain is rewritten, and replace changes every
            // occurrence of it, case-sensitively; a string holding two different older names keeps
            // the later one.
            if (StringsKt.contains(str, "com.swifthawk.picku.free", false)) {
                str = StringsKt.replace(str, "com.swifthawk.picku.free", "com.lanvorio.mmcameracts", false);
            } else if (StringsKt.contains(str, "com.ptu.photoeditor", false)) {
                str = StringsKt.replace(str, "com.ptu.photoeditor", "com.lanvorio.mmcameracts", false);
            } else if (StringsKt.contains(str, "cn.xinlv.photoeditor", false)) {
                str = StringsKt.replace(str, "cn.xinlv.photoeditor", "com.lanvorio.mmcameracts", false);
            } else if (StringsKt.contains(str, "com.nipai", false)) {
                str = StringsKt.replace(str, "com.nipai", "com.lanvorio.mmcameracts", false);
            } else if (StringsKt.contains(str, "cn.xiuying.photoeditor.free", false)) {
                str = StringsKt.replace(str, "cn.xiuying.photoeditor.free", "com.lanvorio.mmcameracts", false);
            } else if (StringsKt.contains(str, "cn.tuka", false)) {
                str = StringsKt.replace(str, "cn.tuka", "com.lanvorio.mmcameracts", false);
            } else {
                // When no earlier name matched, this replace leaves the string unchanged unless it
                // contains this last name.
                str = StringsKt.replace(str, "cn.swifthawk.picku.free", "com.lanvorio.mmcameracts", false);
            }
            return str;
        }

        /**
         * Synchronized on the Companion, so concurrent setters are serialized; readers take no
         * lock and rely on the volatile field.
         */
        public final synchronized void setHandler(DeepLinkHandler deepLinkHandler) {
            Intrinsics.checkNotNullParameter(deepLinkHandler, "navObject");
            DeepLinkManager.setHandler(deepLinkHandler);
        }
    }
}
