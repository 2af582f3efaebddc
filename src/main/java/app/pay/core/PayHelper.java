package app.pay.core;

import android.app.Activity;

import bolts.Task;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PayHelper {
    public static final PayHelper INSTANCE = new PayHelper();

    public static final Map pay(String prepayId, Activity act) {
        try {
            Map<String, String> sign = AdapterMap.recyclerMap(prepayId);
            return new PayTask(act).payV2(prepayId, Intrinsics.areEqual(sign.get("sign_type"), "RSA2"));
        } catch (Exception e) {
            return MapsKt.emptyMap();
        }
    }

    public static final Unit handleResult(Function1 error, Function0 success, Function0 cancel, Task task) {
        if (((Map) task.getResult()).isEmpty() && error != null) {
            error.invoke("返回数据为空");
        }
        PayResult result = new PayResult((Map) task.getResult());
        String status = result.getResultStatus();
        Unit handled = null;
        // "9000" goes to the success callback, "6001" to the cancel callback, anything else to the error callback
        if (Intrinsics.areEqual(status, "9000")) {
            if (success != null) {
                success.invoke();
                handled = Unit.INSTANCE;
            }
        } else if (Intrinsics.areEqual(status, "6001")) {
            if (cancel != null) {
                cancel.invoke();
                handled = Unit.INSTANCE;
            }
        } else if (error != null) {
            error.invoke(result.getResultStatus());
            handled = Unit.INSTANCE;
        }
        return handled;
    }

    public final void startPay(Activity act, String prepayId,
            Function0<Unit> success,
            Function1<? super String, Unit> error,
            Function0<Unit> cancel) {
        Task.callInBackground(() -> pay(prepayId, act))
                .continueWith(task -> handleResult(error, success, cancel, task), Task.UI_THREAD_EXECUTOR);
    }
}
