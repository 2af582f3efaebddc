package ads.reward.ui;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.camera.core.StringDecoder;

import Util2.runtime.internal.Preconditions2;

public final class AdWrapper {
    public static final String KEY_PREFIX = StringDecoder.decode("");
    public static final AdWrapper INSTANCE = new AdWrapper();
    public static final String PREF_NAME = StringDecoder.decode("");

    public final void decrement(Context context, String str) {
        Preconditions2.checkNotNullParameter(context, StringDecoder.decode(""));
        Preconditions2.checkNotNullParameter(str, StringDecoder.decode(""));
        int i2 = CommonSharedPrefs.getInt(PREF_NAME, context, Preconditions2.stringPlus(KEY_PREFIX, str), 2);
        CommonSharedPrefs.putInt(PREF_NAME, context, Preconditions2.stringPlus(KEY_PREFIX, str), i2 - 1);
    }

    public final boolean hasRemaining(Context context, String str) {
        Preconditions2.checkNotNullParameter(context, StringDecoder.decode(""));
        Preconditions2.checkNotNullParameter(str, StringDecoder.decode(""));
        return CommonSharedPrefs.getInt(PREF_NAME, context, Preconditions2.stringPlus(KEY_PREFIX, str), 2) > 0;
    }
}
