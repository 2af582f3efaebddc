package analytics.event;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.common.util.AppInfoFacade;
import app.settings.EventPoster;

@SuppressLint("LongLogTag")
public class Tracker {

    public String name;
    public int type;
    public boolean persistent;
    public boolean immediate;

    public Tracker(String name, int type, boolean persistent, boolean immediate) {
        this.name = name;
        this.type = type;
        this.persistent = persistent;
        this.immediate = immediate;
    }

    public final void send(int eventId, Bundle bundle, int group, String label, String value) {
        if (AppInfoFacade.getContext() != null) {
            Bundle clonedBundle = bundle != null ? (Bundle) bundle.clone() : null;
            EventPoster.post(this.name, eventId, group, label, value, clonedBundle, System.currentTimeMillis(), this.persistent, this.immediate, this.type);
        }
    }
}
