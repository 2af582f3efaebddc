/*
 * Fetches one page of VIP orders and returns it as the lambda's result, run by
 * LoadOrderListCoroutine on the IO dispatcher. It reads the presenter's current page at run time
 * and asks VipRepository for 10 orders. Calling invoke builds a fresh copy bound to the same
 * presenter and runs it from label 0.
 */
package app.vip.equity.presenter;

import com.brilaria.lazyprofit.bean.VipOrder;

import app.camera.core.StringDecoder;
import app.net.http.client.codec.PagedList;
import app.camera.VipRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipNotesPresenter$loadOrderList$1$data$1", f = "VipNotesPresenter.kt", l = {}, m = "invokeSuspend")
public final class FetchOrdersCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super PagedList<VipOrder>>, Object> {
    public int label;
    public final VipNotesPresenter this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // This lambda has no suspension point, so only label 0 is valid and the repository result
        // is returned in the same call.
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            // The page is read here, after LoadOrderListCoroutine has already set it, so a refresh
            // asks for page 1.
            return VipRepository.INSTANCE.fetchOrders(VipNotesPresenter.getPage(this.this$0), 10);
        }
        throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
    }

    public FetchOrdersCoroutine(VipNotesPresenter presenter, Continuation<? super FetchOrdersCoroutine> continuation) {
        // Arity 2 matches the two parameters of Function2.
        super(2, (Continuation) continuation);
        this.this$0 = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FetchOrdersCoroutine(this.this$0, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super PagedList<VipOrder>> continuation) {
        return ((FetchOrdersCoroutine) (Object) create(p1, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
