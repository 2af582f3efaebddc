/*
 * Picks the dialog variant for a function type. The exact string "age_set" yields an
 * AlbumBucketFragment; every other type yields an AlbumFragment, and both receive the same two
 * arguments.
 */
package ads.ui.fullscreen.loading;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class DialogFactory {
    public static final BaseMaterialView create(Context context, String functionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");

        return Intrinsics.areEqual(functionType,"age_set") ?
                new AlbumBucketFragment(context, functionType) :
                new AlbumFragment(context, functionType);
    }
}
