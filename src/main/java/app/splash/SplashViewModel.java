package app.splash;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.camera.core.StringDecoder;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;

public final class SplashViewModel extends ViewModel {
    
    public final MutableLiveData<Boolean> privacyStatus;
    public final MutableLiveData<Integer> statusUi;

    public SplashViewModel() {
        StringDecoder.decode("");
        privacyStatus = new MutableLiveData<>();
        statusUi = new MutableLiveData<>();
        new MutableLiveData<>();
    }

    public final MutableLiveData<Boolean> getPrivacyStatus() {
        return this.privacyStatus;
    }

    public final MutableLiveData<Integer> getStatusUi() {
        return this.statusUi;
    }

    public final void updatePrivacyStatusUI(final int status) {
        GlobalScope globalScope = GlobalScope.INSTANCE;
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        @DebugMetadata(c = "com.bramerel.edit.free.splash.SplashViewModel$updatePrivacyStatusUI$1", f = "SplashViewModel.kt", l = {}, m = "invokeSuspend")
        final class UpdateStatusLambda extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (label != 0) {
                    throw new IllegalStateException(StringDecoder.decode(""));
                }
                ResultKt.throwOnFailure(result);
                SplashViewModel.this.getStatusUi()
                        .setValue(Boxing.boxInt(status));
                return Unit.INSTANCE;
            }

            public UpdateStatusLambda(Continuation<? super UpdateStatusLambda> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value,
                    Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new UpdateStatusLambda((Continuation) completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope,
                    Continuation<? super Unit> completion) {
                return ((UpdateStatusLambda) (Object) create(scope, completion))
                        .invokeSuspend(Unit.INSTANCE);
            }
        }
        BuildersKt.launch$default(globalScope, Dispatchers.getMain(), null, new UpdateStatusLambda(null), 2, null);
    }

    public final void checkPrivacyStatus(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        GlobalScope globalScope = GlobalScope.INSTANCE;
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        BuildersKt.launch$default(globalScope, Dispatchers.getIO(), null, new SplashViewModel$checkPrivacyStatus$1(context, this, null), 2, null);
    }
}
