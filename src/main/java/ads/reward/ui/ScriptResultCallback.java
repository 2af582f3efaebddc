package ads.reward.ui;

import android.webkit.ValueCallback;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Callback that receives string values.
 */
public final class ScriptResultCallback implements ValueCallback<String> {
    public final String key = StringDecoder.decode("");

    @Override
    public void onReceiveValue(String value) {
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode(""));
        Intrinsics.checkNotNullExpressionValue(key, value);
    }
}
