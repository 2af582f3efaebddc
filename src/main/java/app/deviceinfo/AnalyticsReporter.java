package app.deviceinfo;

import android.os.Bundle;

import app.analytics.events.CacheRequest;
import app.cache.util.StatsEventSender;

import app.camera.core.StringDecoder;

public class AnalyticsReporter {

    static {
        StringDecoder.decode("");
    }

    public void reportRequest(CacheRequest request) {
        if (!isEnabled()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), request.getName());
        bundle.putString(StringDecoder.decode(""), request.getLastKey());
        bundle.putString(StringDecoder.decode(""), request.getJoinedKeys());

        StatsEventSender.send(bundle);
    }

    public void reportResult(CacheRequest request, long duration, int errorCode, int resultCount) {
        if (!isEnabled()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), request.getName());
        bundle.putString(StringDecoder.decode(""), request.getLastKey());
        bundle.putString(StringDecoder.decode(""), request.getJoinedKeys());
        bundle.putLong(StringDecoder.decode(""), duration);
        bundle.putInt(StringDecoder.decode(""), errorCode);
        bundle.putInt(StringDecoder.decode(""), resultCount);
        StatsEventSender.send(bundle);
    }

    public boolean isEnabled() {
        return true;
    }
}
