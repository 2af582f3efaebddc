package ads.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.info.EventSinkFactory;
import analytics.event.model.Event;

import static app.camera.core.StringDecoder.decode;

@RestrictTo({androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP})
public abstract class ExecutableBundleRequest implements Executable {
    public static final Event event;
    @NonNull
    public final Bundle bundle;

    static {
        // The first two decoded values are not used.
        decode("KR9VPjUgBlwtIQ4NXjAf");
        decode("KR9VPj4lIWYNLC0vYQ==");
        event = EventSinkFactory.create(decode("KR9VPj4lIWYNLC0vYQ=="));
    }

    public ExecutableBundleRequest(@NonNull Bundle bundle2) {
        this.bundle = bundle2;
    }

    @Override
    public final void execute() {
        getEventName();
        int eventCode = getEventCode();

        event.sendWithBundle(eventCode, this.bundle);
    }

    @NonNull
    public abstract String getEventName();

    public abstract int getEventCode();
}
