package app.analytics.events;

import android.os.Bundle;

import app.adblock.config.SwitchConfig;
import app.ad.util.AdErrorCode;
import app.cache.util.BundleSender;
import app.camera.core.StringDecoder;
import app.common.util.AppInfoFacade;

public class EventReporter {

    public AdConfigProxy proxy;
    public long startTime;
    public boolean isRetry;
    public String label;
    public boolean isCached = false;

    public EventReporter(AdConfigProxy config) {
        startTime = System.currentTimeMillis();
        proxy = config;
    }

    public void reportImpression(AdConfigProxy adConfig) {
        if (!isEnabled()) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), adConfig.getAdUnit());
        bundle.putString(StringDecoder.decode(""), adConfig.getPlacement());
        bundle.putString(StringDecoder.decode(""), adConfig.getFormat().toString());
        BundleSender.send(bundle);
    }

    public void reportRequest(AdConfigProxy adConfig) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), adConfig.getAdUnit());
        bundle.putString(StringDecoder.decode(""), adConfig.getPlacement());
        bundle.putString(StringDecoder.decode(""), adConfig.getFormat().toString());
        BundleSender.send(bundle);
    }

    public void reportLoaded(AdConfigProxy adConfig) {
        if (!isEnabled()) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), adConfig.getAdUnit());
        bundle.putString(StringDecoder.decode(""), adConfig.getPlacement());
        bundle.putString(StringDecoder.decode(""), adConfig.getFormat().toString());
        BundleSender.send(bundle);
    }

    public boolean isEnabled() {
        return SwitchConfig.getInstance(AppInfoFacade.getContext()).isThirdEnabled();
    }

    public void reportError(AdErrorCode adErrorCode, int adSource) {
        if (!isEnabled()) return;

        long adLoadTime = System.currentTimeMillis() - startTime;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), proxy.getAdUnit());
        bundle.putString(StringDecoder.decode(""), proxy.getPlacement());
        bundle.putString(StringDecoder.decode(""), proxy.getFormat().toString());
        bundle.putLong(StringDecoder.decode(""), adLoadTime);
        bundle.putInt(StringDecoder.decode(""), isCached ? 1 : 0);
        bundle.putInt(StringDecoder.decode(""), isRetry ? 1 : 0);
        bundle.putInt(StringDecoder.decode(""), adSource);
        bundle.putString(StringDecoder.decode(""), label);
        bundle.putString(StringDecoder.decode(""), adErrorCode.code);
        BundleSender.send(bundle);
    }

    public void sendLabeledEvent(AdConfigProxy adConfig, String label) {
        if (!SwitchConfig.getInstance(AppInfoFacade.getContext()).isEventsEnabled()) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), label);
        bundle.putString(StringDecoder.decode(""), adConfig.getAdUnit());
        bundle.putString(StringDecoder.decode(""), adConfig.getPlacement());
        bundle.putString(StringDecoder.decode(""), adConfig.getFormat().toString());
        BundleSender.send(bundle);
    }


}
