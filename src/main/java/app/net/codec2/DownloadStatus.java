package app.net.codec2;

import android.content.Context;
import android.net.Uri;

/** Status ranges and the content uri of the app's download table. */
public final class DownloadStatus {

    public static Uri getDownloadUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".downloads/my_downloads");
    }

    /** Finished, with success (2xx) or failure (4xx, 5xx). */
    public static boolean isDone(int status) {
        return (status >= 200 && status < 300) || isError(status);
    }

    public static boolean isError(int status) {
        return status >= 400 && status < 600;
    }

    /** Pending, running, paused or waiting (1xx). */
    public static boolean isActive(int status) {
        return status >= 190 && status < 200;
    }
}
