/*
 * Initializes EditorApps with the context, then installs a callback that routes its value lookups,
 * events and results to other app components.
 */
package app.deeplink.init;

import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import app.data.db.PayNavigator;
import deeplink.DefaultImpls;
import app.camera.core.EditorApps;
import app.camera.core.Analytics;

public final class SdkInitializer {
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        EditorApps.init(context);
        EditorApps.setCallback(new EditorApps.AppCallback() {
            @Override
            public String getValue(String key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Each value is the key run through PayNavigator's normalize, so the key must be
                // non-null.
                return PayNavigator.INSTANCE.normalize(key);
            }

            @Override
            public void onEvent(int eventId, Bundle bundle) {
                Analytics.onEvent(eventId, bundle);
            }

            @Override
            public void onResult(int code, Bundle bundle) {
                // The callback passes itself to DefaultImpls.onResult along with the unchanged
                // code and bundle.
                DefaultImpls.onResult(this, code, bundle);
            }
        });
    }
}
