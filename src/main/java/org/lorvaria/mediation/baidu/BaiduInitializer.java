package org.lorvaria.mediation.baidu;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.google.common.base.Strings;

import app.mediation.core.NetworkInitializer;

import app.camera.core.StringDecoder;

public class BaiduInitializer implements NetworkInitializer {
    public static final String TAG = StringDecoder.decode("");

    @SuppressLint("LongLogTag")
    @Override
    public void initialize(@NonNull Context context, @Nullable InitializationListener listener) {
        final String appIdInMetaData = BaiduConfiguration.getInstance().getAppKey();
        if (Strings.isNullOrEmpty(appIdInMetaData)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        new BDAdConfig.Builder()
                .setAppsid(appIdInMetaData).build(context)
                .init();
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);

        if (listener != null) {
            listener.onSuccess();
        }
    }
}
