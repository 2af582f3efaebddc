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
import app.mediation.core.config.AdSettings;
import app.mediation.core.config.Base64Encoder;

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
                .appName(AdSettings.getInstance().getAppName())
                .showNotification(true)
                .debug(false)
                .build();
        KsAdSDK.init(context, sdkConfig);
        KsAdSDK.setPersonalRecommend(true);
        KsAdSDK.setProgrammaticRecommend(true);
        Base64Encoder.setEnabled(true);

        Intent intent = new Intent(StringDecoder.decode(""));
        context.sendBroadcast(intent);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
