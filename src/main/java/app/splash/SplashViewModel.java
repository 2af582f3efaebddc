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
    public final MutableLiveData<Boolean> loadedLiveData;

    public SplashViewModel() {
        StringDecoder.decode("");
        privacyStatus = new MutableLiveData<>();
        statusUi = new MutableLiveData<>();
        loadedLiveData = new MutableLiveData<>();
    }

    /** 1: load the splash ad, 2: show the privacy agreement. */
    public final MutableLiveData<Integer> getStartLiveData() {
        return this.statusUi;
    }

    /** Posted true once the splash has ended. */
    public final MutableLiveData<Boolean> getResult() {
        return this.loadedLiveData;
    }

    public final void attach(Context context) {
        checkPrivacyStatus(context);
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
        BuildersKt.launch(globalScope, Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateStatusLambda(null));
    }

    public final void checkPrivacyStatus(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        GlobalScope globalScope = GlobalScope.INSTANCE;
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        BuildersKt.launch(globalScope, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SplashViewModel$checkPrivacyStatus$1(context, this, null));
    }
}
