/*
 * Decides which countdown state the overlay view shows for a privileged user's recurring payment.
 * checkCyclePayDate runs three gate checks first. It then either refreshes the view at once, based
 * on a stored boolean flag, or hands a coroutine job to callback. The job runs as a labelled state
 * machine: at state 0 it switches to the IO dispatcher to fetch a TryCyclePayDate, and at state 1
 * it uses the fetched result. A nonzero deductTime leads to showCountdown, while a null result, a
 * zero time or an exception leads to refresh.
 */
package app.vip.equity.presenter;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.share.MainActivity;

import app.model3.VipManager;
import app.camera.core.StringDecoder;
import app.camera.TryCyclePayDate;

import app.common.util.AppInfoFacade;
import app.lazyload.fragment.overlay.OverlayManager;
import app.ui.page.base.BasePresenter;
import app.config4.FeatureConfig;
import app.vip.order.callback.VipCountdownView;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class VipCyclePayDatePresenter extends BasePresenter implements OverlayManager {
    /**
     * Returns without touching the view when any gate fails: the collect feature is off, the
     * splash has been shown, or the user is not privileged.
     */
    public void checkCyclePayDate() {
        if (!FeatureConfig.isCollectEnabled()) {
            return;
        }
        if (MainActivity.Companion.getSplashShown()) {
            return;
        }
        if (!VipManager.INSTANCE.isPrivileged()) {
            return;
        }
        // Reads a stored boolean with a default of false, so a missing entry leads to the
        // asynchronous check below.
        boolean isCyclePayDate = CommonSharedPrefs.getBoolean(StringDecoder.decode("AhNaOQg+GlgsMgULTTQyEhpmMwQND2Y7DAwP"), AppInfoFacade.getContext(), StringDecoder.decode("AhNaOQg+GlgsMgULTTQyEhpmPggY"), false);
        if (isCyclePayDate) {
            ((VipCountdownView) Objects.requireNonNull(getOverlayListener(), StringDecoder.decode("Dx9VOU0CC1c7AhVKWzBNAgtKIU0VBRk7Ag9HVyABDUpNLB0ESlo6AE8aUToZDkRcMQQVRF8nCARETzwdTwlWOxkTC1ohQyg8UCUuGAlVMD0AE300GQQ8UDAa"))).refresh();
            return;
        }

        // Passing null means the job has no parent continuation; how and where it runs is left to
        // callback.
        callback(new CheckCyclePayDateJob(null));
    }

    @DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipCyclePayDatePresenter$checkCyclePayDate$1", f = "VipCyclePayDatePresenter.kt", l = {59}, m = "invokeSuspend")
    final class CheckCyclePayDateJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        // Resume point of the state machine: 0 before the IO call, 1 after it has completed.
        public int label;

        @Override
        public final Object invokeSuspend(Object object) {
            // withContext returns this marker when it suspends; comparing against it tells whether
            // the result is already at hand.
            Object coroutineSingleton = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            int Index = label;
            if (Index != 0) {
                if (Index != 1) {
                    // Any label other than 0 or 1 is a state this job never sets.
                    throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
                }
            } else {
                ResultKt.throwOnFailure(object);
            }
            try {
                if (Index != 0) {
                    ResultKt.throwOnFailure(object);
                } else {
                    // 挂起点：恢复时 label 为 1
                    label = 1;
                    object = BuildersKt.withContext(Dispatchers.getIO(), new CheckCyclePayDateData(null), this);
                    // On suspension the marker goes back to the caller, and this method is
                    // re-entered later with label 1 and the result in object.
                    if (object == coroutineSingleton) {
                        return coroutineSingleton;
                    }
                }
                TryCyclePayDate data = (TryCyclePayDate) object;
                // A deductTime of 0 counts as no pending deduction and falls through to refresh,
                // while a value such as 3 is passed on to showCountdown.
                if (data != null && data.deductTime() != 0) {
                    ((VipCountdownView) Objects.requireNonNull(getOverlayListener(), StringDecoder.decode("Dx9VOU0CC1c7AhVKWzBNAgtKIU0VBRk7Ag9HVyABDUpNLB0ESlo6AE8aUToZDkRcMQQVRF8nCARETzwdTwlWOxkTC1ohQyg8UCUuGAlVMD0AE300GQQ8UDAa"))).showCountdown(data.deductTime());
                    return Unit.INSTANCE;
                }
                ((VipCountdownView) Objects.requireNonNull(getOverlayListener(), StringDecoder.decode("Dx9VOU0CC1c7AhVKWzBNAgtKIU0VBRk7Ag9HVyABDUpNLB0ESlo6AE8aUToZDkRcMQQVRF8nCARETzwdTwlWOxkTC1ohQyg8UCUuGAlVMD0AE300GQQ8UDAa"))).refresh();
                return Unit.INSTANCE;
            } catch (Exception e) {
                ((VipCountdownView) Objects.requireNonNull(getOverlayListener(), StringDecoder.decode("Dx9VOU0CC1c7AhVKWzBNAgtKIU0VBRk7Ag9HVyABDUpNLB0ESlo6AE8aUToZDkRcMQQVRF8nCARETzwdTwlWOxkTC1ohQyg8UCUuGAlVMD0AE300GQQ8UDAa"))).refresh();
                return Unit.INSTANCE;
            }
        }

        public CheckCyclePayDateJob(Continuation<? super CheckCyclePayDateJob> continuation) {
            // The arity 2 matches Function2, which takes the scope and the continuation.
            super(2, (Continuation) continuation);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
            // The value argument is ignored, and each call builds a fresh job that starts at label
            // 0.
            return (Continuation<Unit>) (Continuation) new CheckCyclePayDateJob((Continuation) continuation);
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
            // Builds a fresh job and runs it from state 0 with Unit as the initial result.
            return ((CheckCyclePayDateJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
