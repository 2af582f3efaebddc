package ads.reward.ui;

import android.webkit.ValueCallback;

import app.camera.core.StringDecoder;

import support.functional.base.Preconditions2;

/**
 * Callback that receives string values.
 */
public final class ScriptResultCallback implements ValueCallback<String> {
    public final String key = StringDecoder.decode("");

    @Override
    public void onReceiveValue(String value) {
        Preconditions2.checkNotNullParameter(value, StringDecoder.decode(""));
        Preconditions2.checkArgument(key, value);
    }
}
