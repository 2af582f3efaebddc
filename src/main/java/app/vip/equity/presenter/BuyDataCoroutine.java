/*
 * Wraps one purchase request as a coroutine body that returns the repository's result string. The
 * constructor captures product id, size, renewal flag and channel. Each run uses a fresh copy made
 * by create, and invoke builds that copy and runs invokeSuspend, which calls VipRepository.buy
 * once while label is 0.
 */
package app.vip.equity.presenter;

import app.camera.VipRepository;
import app.camera.core.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/* Suspend lambda that sends the purchase request through the repository. */
@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$buy$1$data$1", f = "VipEquityPresenter.kt", l = {}, m = "invokeSuspend")
/* compiled from: VipEquityPresenter.kt */
public final class BuyDataCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    public final String $channel;
    public final String $productId;
    public final boolean $renewal;
    // Sent as its decimal text, so 3 becomes "3".
    public final int $size;
    // Stays 0 here, because no step suspends and the body finishes in one pass.
    public int label;

    public BuyDataCoroutine(String str, int i, boolean z, String str2, Continuation<? super BuyDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$productId = str;
        this.$size = i;
        this.$renewal = z;
        this.$channel = str2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is ignored; only the four captured values carry over to the new
        // instance.
        return (Continuation<Unit>) (Continuation) new BuyDataCoroutine(this.$productId, this.$size, this.$renewal, this.$channel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super String> continuation) {
        return ((BuyDataCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            // Rethrows if the resume value holds a failure, before any request is sent.
            ResultKt.throwOnFailure(obj);
            VipRepository instance = VipRepository.INSTANCE;
            String str2 = this.$productId;
            String valueOf = String.valueOf(this.$size);
            boolean z = this.$renewal;
            String str3 = this.$channel;
            // A null channel is sent as an empty string, and buy's return value is the coroutine's
            // result.
            return instance.buy(str2, valueOf, z, str3 == null ? "" : str3);
        }
        // Any label other than 0 means a resumed run, which this body has no step for, so it
        // throws.
        throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
    }
}
