package ads.logging.internal;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.bundle.SelectionRequestBuilder;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

public final class AnalyticsLogger {

    public static final String TAG = StringDecoder.decode("");

    public static void logEvent(@NonNull String source, @NonNull String action, @NonNull Long startTime,
                                @NonNull String label, @Nullable String reason, @Nullable String extra) {
        logEventWithCode(source, action, startTime, label, reason, extra, null);
    }

    @SuppressLint("RestrictedApi")
    public static void logEventWithCode(@NonNull String source, @NonNull String action, @NonNull Long startTime,
                                        @NonNull String label, @Nullable String reason, @Nullable String extra, @Nullable Integer code) {

        if (!isEnabled()) {
            return;
        }
        SelectionRequestBuilder builder = new SelectionRequestBuilder();
        builder.setTag(TAG);
        builder.setLabel(label);
        builder.setDurationMs((int) (SystemClock.elapsedRealtime() - startTime));
        builder.setSource(source);
        builder.setDetail(reason);
        builder.setEvent(action);
        builder.setExtra(extra);
        builder.setCode(code);
        builder.build().execute();
    }

    public static void logEvent(@NonNull String source, @NonNull String action, @NonNull Long startTime,
                                @NonNull String label, @Nullable String reason) {
        logEvent(source, action, startTime, label, reason, null);
    }

    public static boolean isEnabled() {
        return Boolean.parseBoolean(AppInfoFacade.getProperty(StringDecoder.decode(""), StringDecoder.decode(""), Boolean.TRUE.toString()));
    }

}
