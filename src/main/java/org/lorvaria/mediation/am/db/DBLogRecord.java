package org.lorvaria.mediation.am.db;

import android.os.Bundle;

import app.common.util.AppInfoFacade;
import app.adblock.config.SwitchConfig;
import app.analytics.events.CacheRequest;
import app.cache.util.BundleSender;

import app.camera.core.StringDecoder;

public class DBLogRecord {
    public void requestDBRecord(CacheRequest acrq) {
        if (!isRecord()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), acrq.getPlacementId());
        bundle.putString(StringDecoder.decode(""), acrq.getRequestUuid());
        bundle.putString(StringDecoder.decode(""), acrq.getStrategyType().toString());
        BundleSender.decode(bundle);
    }

    public void exceptionDBRecord(CacheRequest acrq, String reason) {
        if (!isRecord()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), acrq.getPlacementId());
        bundle.putString(StringDecoder.decode(""), acrq.getRequestUuid());
        bundle.putString(StringDecoder.decode(""), acrq.getStrategyType().toString());
        bundle.putString(StringDecoder.decode(""), reason);
        BundleSender.decode(bundle);
    }

    public void responseDBRecord(CacheRequest acrq, long size, boolean isSuccess, String errorMsg, int errorCode) {
        if (!isRecord()) return;
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), acrq.getPlacementId());
        bundle.putString(StringDecoder.decode(""), acrq.getRequestUuid());
        bundle.putString(StringDecoder.decode(""), acrq.getStrategyType().toString());
        bundle.putLong(StringDecoder.decode(""), size);
        bundle.putInt(StringDecoder.decode(""), isSuccess ? 1 : 0);
        bundle.putInt(StringDecoder.decode(""), errorCode);
        bundle.putString(StringDecoder.decode(""), errorMsg);
        BundleSender.decode(bundle);
    }

    public boolean isRecord() {
        return SwitchConfig.getInstance(AppInfoFacade.getContext()).isRecordEnabled();
    }

}
