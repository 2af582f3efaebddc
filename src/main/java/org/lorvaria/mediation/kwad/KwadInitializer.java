package org.lorvaria.mediation.kwad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import app.mediation.core.NetworkInitializer;
import app.common.util.AppInfoFacade;
import app.ad.util.FilterGroup;

import app.camera.core.StringDecoder;

public class KwadInitializer implements NetworkInitializer {

    public static final String TAG = StringDecoder.decode("");

    @Override
    @SuppressLint("LongLogTag")
    public void initialize(@NonNull Context context, @Nullable InitializationListener listener) {
        String appId = KwadConfiguration.getInstance().getAppKey();
        if (Strings.isNullOrEmpty(appId)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        final SdkConfig sdkConfig = new SdkConfig.Builder()
                .appId(appId)
                .appName(AppInfoFacade.getAppName())
                .showNotification(true)
                .debug(false)
                .build();
        KsAdSDK.init(context, sdkConfig);
        KsAdSDK.setPersonalRecommend(true);
        KsAdSDK.setProgrammaticRecommend(true);
        FilterGroup.setEnabled(true);

        Intent intent = new Intent(StringDecoder.decode(""));
        context.sendBroadcast(intent);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
