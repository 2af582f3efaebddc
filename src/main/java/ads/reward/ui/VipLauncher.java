package ads.reward.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bramerel.edit.free.vip.VipBuyActivity;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class VipLauncher {
    // Bit 2 of the mask means the second argument was left out and defaults to null.
    public static void launchDefault(Context context, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            str = null;
        }
        launch(context, str);
    }

    public static final void launch(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intent putExtra = new Intent(context, VipBuyActivity.class).putExtra(StringDecoder.decode(""), str);
        if (!(context instanceof Activity)) {
            putExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(putExtra);
    }
}
