package ads.reward.ui;

import androidx.fragment.app.FragmentActivity;

import com.lanvorio.mmcameracts.R;

import java.util.Arrays;

import app.ads.reward.DialogCallback;
import app.camera.core.StringDecoder;
import app.lazyload.common.toast.ToastUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class TipDialogListener implements DialogCallback {
    public final FragmentActivity activity;

    public TipDialogListener(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public void onCancel() {
        int i = R.string.akl;
        StringCompanionObject helper = StringCompanionObject.INSTANCE;
        String string = this.activity.getString(i);
        String str = StringDecoder.decode("");
        Intrinsics.checkNotNullExpressionValue(string, str);
        String format = String.format(string, Arrays.copyOf(new Object[]{this.activity.getString(R.string.aun)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decode(""));
        ToastUtils.show(this.activity, format);
    }

    @Override
    public void onConfirm() {
        int i = R.string.akl;
        StringCompanionObject helper = StringCompanionObject.INSTANCE;
        String string = this.activity.getString(i);
        String str = StringDecoder.decode("");
        Intrinsics.checkNotNullExpressionValue(string, str);
        String format = String.format(string, Arrays.copyOf(new Object[]{this.activity.getString(R.string.aun)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decode(""));
        ToastUtils.show(this.activity, format);
    }
}
