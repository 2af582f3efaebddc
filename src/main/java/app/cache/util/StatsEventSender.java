package app.cache.util;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.info.EventSinkFactory;
import analytics.event.model.Event;
import app.camera.core.StringDecoder;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class StatsEventSender {

    public static final Event EVENT;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        EVENT = EventSinkFactory.create(StringDecoder.decode(""));
    }

    @Deprecated
    public static void send(@NonNull Bundle data) {
        EVENT.sendWithBundle(CODE, data);
    }

    private static final int CODE = 67244405;
}
