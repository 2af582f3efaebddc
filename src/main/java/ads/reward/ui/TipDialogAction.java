package ads.reward.ui;

import androidx.fragment.app.FragmentActivity;

import com.lanvorio.mmcameracts.R;

import java.util.Arrays;

import app.camera.core.StringDecoder;
import app.lazyload.common.toast.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

public final class TipDialogAction extends Lambda implements Function0 {
    public final FragmentActivity activity;

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        int i = R.string.akl;
        StringCompanionObject helper = StringCompanionObject.INSTANCE;
        String string = this.activity.getString(i);
        String str = StringDecoder.decode("");
        Intrinsics.checkNotNullExpressionValue(string, str);
        String format = String.format(string, Arrays.copyOf(new Object[]{this.activity.getString(R.string.aun)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, StringDecoder.decode(""));
        ToastUtils.show(this.activity, format);
    }

    public TipDialogAction(FragmentActivity fragmentActivity) {
        super(0);
        this.activity = fragmentActivity;
    }
}
