package app.vip.equity.presenter;

import app.camera.core.StringDecoder;
import app.camera.RightsAndInterests;
import app.camera.VipRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$checkRights$1$data$1", f = "VipEquityPresenter.kt", l = {}, m = "invokeSuspend")
public final class RightsDataLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super RightsAndInterests>, Object> {
    public int state;

    public RightsDataLoader(Continuation<? super RightsDataLoader> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.state == 0) {
            ResultKt.throwOnFailure(obj);
            return VipRepository.INSTANCE.getRights();
        }
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RightsDataLoader((Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super RightsAndInterests> continuation) {
        return ((RightsDataLoader) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
