package org.lorvaria.mediation.am.db;

import android.os.Bundle;

import app.common.util.AppInfoFacade;
import app.adblock.config.SwitchConfig;
import app.analytics.events.CacheRequest;
import app.cache.util.StatsEventSender;

import app.camera.core.StringDecoder;

public class DBLogRecord {
    public void requestDBRecord(CacheRequest acrq) {
        if (!isRecord()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), acrq.getLastKey());
        bundle.putString(StringDecoder.decode(""), acrq.getName());
        bundle.putString(StringDecoder.decode(""), acrq.getJoinedKeys());
        StatsEventSender.send(bundle);
    }

    public void exceptionDBRecord(CacheRequest acrq, String reason) {
        if (!isRecord()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), acrq.getLastKey());
        bundle.putString(StringDecoder.decode(""), acrq.getName());
        bundle.putString(StringDecoder.decode(""), acrq.getJoinedKeys());
        bundle.putString(StringDecoder.decode(""), reason);
        StatsEventSender.send(bundle);
    }

    public void responseDBRecord(CacheRequest acrq, long size, boolean isSuccess, String errorMsg, int errorCode) {
        if (!isRecord()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), acrq.getLastKey());
        bundle.putString(StringDecoder.decode(""), acrq.getName());
        bundle.putString(StringDecoder.decode(""), acrq.getJoinedKeys());
        bundle.putLong(StringDecoder.decode(""), size);
        bundle.putInt(StringDecoder.decode(""), isSuccess ? 1 : 0);
        bundle.putInt(StringDecoder.decode(""), errorCode);
        bundle.putString(StringDecoder.decode(""), errorMsg);
        StatsEventSender.send(bundle);
    }

    public boolean isRecord() {
        return SwitchConfig.getInstance(AppInfoFacade.getContext()).getSwitchB();
    }

}
