package analytics.event.model;

import android.os.Bundle;

import app.info.EventSinkFactory;
import app.settings.TimestampTracker;
import app.camera.core.StringDecoder;

public final class TimedEvent extends BaseEvent {
    public int group = 0;
    public long timestamp = -1;

    public TimedEvent(String name, int type, boolean persistent, boolean immediate) {
        super(name, type, persistent, immediate);
    }

    public Bundle addTimestamp(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (this.timestamp >= 0) {
            bundle.putLong(StringDecoder.decode(""), this.timestamp);
        }
        return bundle;
    }

    public TimedEvent switchKind() {
        if (this.type == EventSinkFactory.NORMAL.ordinal()) {
            this.type = EventSinkFactory.TIMED.ordinal();
        }
        return this;
    }

    public TimedEvent withTimestamp(String name) {
        this.timestamp = TimestampTracker.elapsedSince(name);
        return this;
    }

    public TimedEvent withName(String name) {
        TimestampTracker.record(name);
        return this;
    }

    public TimedEvent sendWithTime(int requestCode, Bundle bundle) {
        send(requestCode, addTimestamp(bundle), this.group, StringDecoder.decode(""), StringDecoder.decode(""));
        return this;
    }
}
