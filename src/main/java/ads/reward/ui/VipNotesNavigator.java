package ads.reward.ui;

import android.content.Context;
import android.content.Intent;

import com.bramerel.edit.free.vip.VipNotesActivity;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class VipNotesNavigator {

    public static final void open(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        context.startActivity(new Intent(context, VipNotesActivity.class));
    }
}
