package analytics.event.model;

import android.os.Bundle;
import android.text.TextUtils;

import app.info.EventSinkFactory;
import app.camera.core.StringDecoder;
import app.metrics2.Metrics;
import app.metrics2.ThreadPools;

public class Event extends BaseEvent {
    public Event(String name, int type, boolean persistent, boolean immediate) {
        super(name, type, persistent, immediate);
    }

    public static Event createDefault() {
        return create(StringDecoder.decode(""), false, true);
    }

    public static Event createWithName(String name) {
        return create(name, false, true);
    }

    public static Event createWithFlags(String name, boolean persistent, boolean immediate) {
        return create(name, persistent, immediate);
    }

    public static Event create(String eventName, boolean persistent, boolean immediate) {
        if (TextUtils.isEmpty(eventName)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        return new Event(eventName, EventSinkFactory.NORMAL.ordinal(), persistent, immediate);
    }

    public void logScreen(final String screen) {
        if (screen != null && !"".equals(screen) && !StringDecoder.decode("").equals(screen) && !StringDecoder.decode("").equals(screen)) {
            ThreadPools.executor.execute(new Runnable() {
                @Override
                public void run() {
                    Metrics.getInstance().logEvent(screen);
                }
            });
        }
    }

    public Event sendWithBundle(int requestCode, Bundle bundle) {
        send(requestCode, bundle, 0, StringDecoder.decode(""), StringDecoder.decode(""));
        return this;
    }

    public Event sendCode(int requestCode) {
        send(requestCode, null, 0, StringDecoder.decode(""), StringDecoder.decode(""));
        return this;
    }

    public TimedEvent asTimed() {
        return new TimedEvent(this.name, this.type, this.persistent, this.immediate);
    }

    public static class Builder {
        public String name = StringDecoder.decode("");
        public boolean persistent = false;

        public Builder(String name) {
            this.name = name;
        }

        public Builder setPersistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        public Event build() {
            return Event.createWithFlags(this.name, this.persistent, true);
        }
    }
}
