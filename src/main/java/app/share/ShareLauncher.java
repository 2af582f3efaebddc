/*
 * Gives a companion with launch entry points for a dialog-hosting activity that reports layout id
 * 0. Both entry points check their required arguments for null, and a helper fills in omitted
 * arguments from a bit mask before calling startActivityForResult.
 */
package app.share;

import android.app.Activity;
import android.content.Context;

import app.lazyload.fragment.DialogHostActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareLauncher extends DialogHostActivity {
    /**
     * Shared instance through which callers reach the launch methods.
     */
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    @Override
    public int getLayoutId() {
        return 0;
    }

    public static final class Companion {
        public Companion() {
        }

        public final void startActivityForResult(Activity context, int requestCode, String text, String link, String guideShowName, String clickName, String imageUrl) {
            // context, guideShowName and clickName must be non-null, while text, link and imageUrl
            // may be null.
            Intrinsics.checkNotNull(context, "context");
            Intrinsics.checkNotNull(guideShowName, "guideShowName");
            Intrinsics.checkNotNull(clickName, "clickName");
        }

        public final void startActivity(Context context, String text, String link, String guideShowName, String clickName, String imageUrl) {
            Intrinsics.checkNotNull(context, "context");
            Intrinsics.checkNotNull(guideShowName, "guideShowName");
            Intrinsics.checkNotNull(clickName, "clickName");
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Fills in the default values for the arguments flagged in the mask.
        public static void startActivityForResultDefault(Companion companion, Activity activity, int requestCode, String text, String link, String guideShowName, String clickName, String imageUrl, int mask, Object marker) {
            String linkArg;
            String clickArg;
            String imageArg;
            // Each set bit marks an omitted argument: 8 for link, 32 for clickName and 64 for
            // imageUrl. For example, mask 40 (8 + 32) passes link as null and clickName as "pay"
            // and keeps the given imageUrl; other bits leave their arguments as passed.
            if ((mask & 8) != 0) {
                linkArg = null;
            } else {
                linkArg = link;
            }
            if ((mask & 32) != 0) {
                clickArg = "pay";
            } else {
                clickArg = clickName;
            }
            if ((mask & 64) != 0) {
                imageArg = null;
            } else {
                imageArg = imageUrl;
            }
            companion.startActivityForResult(activity, requestCode, text, linkArg, guideShowName, clickArg, imageArg);
        }
    }
}
