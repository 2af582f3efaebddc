package ads.reward.ui;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class AdWrapper {
    public static final String KEY_PREFIX = StringDecoder.decode("");
    public static final AdWrapper INSTANCE = new AdWrapper();
    public static final String PREF_NAME = StringDecoder.decode("");

    public final void decrement(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        int i2 = CommonSharedPrefs.getInt(PREF_NAME, context, Intrinsics.stringPlus(KEY_PREFIX, str), 2);
        CommonSharedPrefs.putInt(PREF_NAME, context, Intrinsics.stringPlus(KEY_PREFIX, str), i2 - 1);
    }

    public final boolean hasRemaining(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        return CommonSharedPrefs.getInt(PREF_NAME, context, Intrinsics.stringPlus(KEY_PREFIX, str), 2) > 0;
    }
}
