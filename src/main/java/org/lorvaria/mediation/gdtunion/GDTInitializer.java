/*
 * Starts the ad SDK with the configured app key and reports the outcome to an optional listener. A
 * null or empty key reports failure without calling the SDK.
 */
package org.lorvaria.mediation.gdtunion;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.qq.e.comm.managers.GDTAdSdk;

import app.mediation.core.NetworkInitializer;

import app.camera.core.StringDecoder;

public class GDTInitializer implements NetworkInitializer {

    public static final String TAG = StringDecoder.decode("KR9VPiQPA008DA0DQzAfTy19AQ==");

    @SuppressLint("LongLogTag")
    @Override
    public void initialize(@NonNull Context context, @Nullable InitializationListener listener) {

        // If the configuration class cannot be loaded, getInstance throws here, so the error
        // reaches the caller instead of the listener.
        String appKey = GDTConfiguration.getInstance().getAppKey();
        if (Strings.isNullOrEmpty(appKey)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        GDTAdSdk.init(context, appKey);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
