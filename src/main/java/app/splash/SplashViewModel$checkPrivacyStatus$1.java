package app.splash;

import android.content.Context;

import app.camera.core.StringDecoder;
import app.core.common.feature.privacy.PrivacyHelper;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.splash.SplashViewModel$checkPrivacyStatus$1", f = "SplashViewModel.kt", l = {}, m = "invokeSuspend")
public final class SplashViewModel$checkPrivacyStatus$1 extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    public final Context context;
    public final SplashViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        ResultKt.throwOnFailure(result);
        if (!PrivacyHelper.Companion.isAgreed(context)) {
            viewModel.updatePrivacyStatusUI(2);
            return Unit.INSTANCE;
        }
        viewModel.updatePrivacyStatusUI(1);
        return Unit.INSTANCE;
    }

    public SplashViewModel$checkPrivacyStatus$1(Context context, SplashViewModel viewModel,
            Continuation<? super SplashViewModel$checkPrivacyStatus$1> completion) {
        super(2, (Continuation) completion);
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value,
            Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SplashViewModel$checkPrivacyStatus$1(context,
                viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope,
            Continuation<? super Unit> completion) {
        return ((SplashViewModel$checkPrivacyStatus$1) (Object) create(scope,
                completion)).invokeSuspend(Unit.INSTANCE);
    }
}
