/*
 * Wraps the repository lookup of the cycle pay date as a two-argument suspend lambda that the
 * presenter's job can run through withContext on the IO dispatcher. Each invoke builds a fresh
 * instance through create and runs invokeSuspend once, which returns the repository result
 * directly. The presenter also handles a null result.
 */
package app.vip.equity.presenter;

import app.camera.core.StringDecoder;
import app.camera.TryCyclePayDate;
import app.camera.VipRepository;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipCyclePayDatePresenter$checkCyclePayDate$1$data$1", f = "VipCyclePayDatePresenter.kt", l = {}, m = "invokeSuspend")
public final class CheckCyclePayDateData extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super TryCyclePayDate>, Object> {
    // Stays 0 because this body never suspends; no other value is set in this class.
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            // Rethrows a failure passed in as the result before the repository is touched.
            ResultKt.throwOnFailure($result);
            return VipRepository.INSTANCE.getCyclePayDate();
        }
        throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
    }

    public CheckCyclePayDateData(Continuation<? super CheckCyclePayDateData> continuation) {
        // The arity 2 matches Function2; the presenter passes null here.
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope argument is ignored; only the continuation is carried into the new instance.
        return (Continuation<Unit>) (Continuation) new CheckCyclePayDateData((Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super TryCyclePayDate> continuation) {
        return ((CheckCyclePayDateData) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
