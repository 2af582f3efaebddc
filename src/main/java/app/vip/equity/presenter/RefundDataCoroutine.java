/*
 * Wraps one refund request as a suspend block that needs nothing from its scope. The constructor
 * captures the order and five request values, and create copies them into a fresh instance. invoke
 * runs that copy, and invokeSuspend hands the captured values to
 * VipRepository.INSTANCE.requestRefund and returns its RefundResponse directly. The body has no
 * suspension point, so label is expected to stay 0.
 */
package app.vip.equity.presenter;

import app.camera.core.StringDecoder;
import com.common.core.util.data.RefundResponse;
import app.camera.VipRepository;
import com.brilaria.lazyprofit.bean.VipOrder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipRefundPresenter$requestRefund$1$data$1", f = "VipRefundPresenter.kt", l = {}, m = "invokeSuspend")
public final
class RefundDataCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super RefundResponse>, Object> {
    // Resume state of this block; because nothing here suspends, any value other than 0 is
    // rejected in invokeSuspend.
    public int label;
    // Captured request values, passed unchanged and in this order to requestRefund, and copied by
    // create into every new instance.
    public final VipOrder order;
    public final String orderId;
    public final String productId;
    public final String channel;
    public final int position;
    public final String reference;

    @Override
    public final Object invokeSuspend(Object result) {
        // The suspension marker is fetched but not compared, since this body never suspends.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        // If the block was started with a failure result, that failure is rethrown before any
        // request is sent.
        ResultKt.throwOnFailure(result);
        return VipRepository.INSTANCE.requestRefund(this.order, this.orderId, this.productId,
                this.channel, this.position, this.reference);
    }

    public RefundDataCoroutine(VipOrder $receiver, String $orderId, String $productId, String $channel, int $position, String $reference, Continuation<? super RefundDataCoroutine> completion) {
        // Arity 2 matches Function2: the scope plus the continuation.
        super(2, (Continuation) completion);
        this.order = $receiver;
        this.orderId = $orderId;
        this.productId = $productId;
        this.channel = $channel;
        this.position = $position;
        this.reference = $reference;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument (the scope) is ignored; only the captured fields and the new
        // completion are carried over, so each run starts at label 0.
        return (Continuation<Unit>) (Continuation) new RefundDataCoroutine(this.order, this.orderId, this.productId, this.channel, this.position, this.reference, (Continuation<Object>) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super RefundResponse> completion) {
        // Each call builds a fresh copy through create rather than running this instance, so a
        // template built with a null completion can be invoked repeatedly.
        return ((RefundDataCoroutine) (Object) create(p1, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
