package app.analytics.events;

import android.os.Bundle;

import app.adblock.config.SwitchConfig;
import app.ad.util.AdErrorCode;
import app.cache.util.StatsEventSender;
import app.camera.core.StringDecoder;
import app.common.util.AppInfoFacade;

public class EventReporter {

    public CacheRequest proxy;
    public long startTime;
    public boolean isRetry;
    public String label;
    public boolean isCached = false;

    public EventReporter(CacheRequest config) {
        startTime = System.currentTimeMillis();
        proxy = config;
    }

    public void reportImpression(CacheRequest adConfig) {
        if (!isEnabled()) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), adConfig.getLastKey());
        bundle.putString(StringDecoder.decode(""), adConfig.getName());
        bundle.putString(StringDecoder.decode(""), adConfig.getJoinedKeys());
        StatsEventSender.send(bundle);
    }

    public void reportRequest(CacheRequest adConfig) {
        if (!isEnabled()) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), adConfig.getLastKey());
        bundle.putString(StringDecoder.decode(""), adConfig.getName());
        bundle.putString(StringDecoder.decode(""), adConfig.getJoinedKeys());
        StatsEventSender.send(bundle);
    }

    public void reportLoaded(CacheRequest adConfig) {
        if (!isEnabled()) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), adConfig.getLastKey());
        bundle.putString(StringDecoder.decode(""), adConfig.getName());
        bundle.putString(StringDecoder.decode(""), adConfig.getJoinedKeys());
        StatsEventSender.send(bundle);
    }

    public boolean isEnabled() {
        return SwitchConfig.getInstance(AppInfoFacade.getContext()).getSwitchC();
    }

    public void reportError(AdErrorCode adErrorCode, int adSource) {
        if (!isEnabled()) return;

        long adLoadTime = System.currentTimeMillis() - startTime;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), proxy.getLastKey());
        bundle.putString(StringDecoder.decode(""), proxy.getName());
        bundle.putString(StringDecoder.decode(""), proxy.getJoinedKeys());
        bundle.putLong(StringDecoder.decode(""), adLoadTime);
        bundle.putInt(StringDecoder.decode(""), isCached ? 1 : 0);
        bundle.putInt(StringDecoder.decode(""), isRetry ? 1 : 0);
        bundle.putInt(StringDecoder.decode(""), adSource);
        bundle.putString(StringDecoder.decode(""), label);
        bundle.putString(StringDecoder.decode(""), adErrorCode.code);
        StatsEventSender.send(bundle);
    }

    public void sendLabeledEvent(CacheRequest adConfig, String label) {
        if (!SwitchConfig.getInstance(AppInfoFacade.getContext()).getSwitchA()) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), label);
        bundle.putString(StringDecoder.decode(""), adConfig.getLastKey());
        bundle.putString(StringDecoder.decode(""), adConfig.getName());
        bundle.putString(StringDecoder.decode(""), adConfig.getJoinedKeys());
        StatsEventSender.send(bundle);
    }


}
