package ads.reward.ui;

import androidx.fragment.app.FragmentActivity;

import com.lanvorio.mmcameracts.R;

import java.util.Arrays;

import app.ads.reward.DialogCallback;
import app.camera.core.StringDecoder;
import app.common.core.view.ToastUtil;

import support.functional.base.Preconditions2;
import support.functional.base.StringCompanion;

public final class TipDialogListener implements DialogCallback {
    public final FragmentActivity activity;

    public TipDialogListener(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public void onCancel() {
        int i = R.string.akl;
        StringCompanion helper = StringCompanion.INSTANCE;
        String string = this.activity.getString(i);
        String str = StringDecoder.decode("");
        Preconditions2.checkNotNullExpressionValue(string, str);
        String format = String.format(string, Arrays.copyOf(new Object[]{this.activity.getString(R.string.aun)}, 1));
        Preconditions2.checkNotNullExpressionValue(format, StringDecoder.decode(""));
        ToastUtil.show(this.activity, format);
    }

    @Override
    public void onConfirm() {
        int i = R.string.akl;
        StringCompanion helper = StringCompanion.INSTANCE;
        String string = this.activity.getString(i);
        String str = StringDecoder.decode("");
        Preconditions2.checkNotNullExpressionValue(string, str);
        String format = String.format(string, Arrays.copyOf(new Object[]{this.activity.getString(R.string.aun)}, 1));
        Preconditions2.checkNotNullExpressionValue(format, StringDecoder.decode(""));
        ToastUtil.show(this.activity, format);
    }
}
