/*
 * Opens the music photo preview screen for a record, passing the record, the source tag and
 * whether a save result is expected. Without a result it starts the screen directly; with one it
 * starts it for request code 2.
 */
package app.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.music.MusicPhotoPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MusicPreviewLauncherKt {
    // bit 8 of the mask selects the default value (false) for hasResult
    public static void launch$default(Context context, MusicBean record, String fromSource, boolean hasResult,
            int mask, Object marker) {
        launch(context, record, fromSource, (mask & 8) != 0 ? false : hasResult);
    }

    public static final void launch(Context context, MusicBean record, String fromSource, boolean hasResult) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");

        Intent intent = new Intent(context, MusicPhotoPreviewActivity.class);
        intent.putExtra("form_source", fromSource);
        intent.putExtra("MUSIC_RECORD", record);
        intent.putExtra("HAS_SAVE", hasResult);
        if (!hasResult) {
            context.startActivity(intent);
        } else {
            // If a result is wanted but the context is not an Activity, nothing is started.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity != null) {
                activity.startActivityForResult(intent, 2);
            }
        }
    }

}
