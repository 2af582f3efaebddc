/*
 * Starts BelveToOrderActivity from whatever context it is given, adding the new-task flag only
 * when that context is not an Activity, so callers such as services or the application can use it.
 */
package app.share.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.share.BelveToOrderActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IntentLauncher {
    public static final void start( Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, BelveToOrderActivity.class);
        // a non-activity context needs FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
