/*
 * Supplies the VIP goods groups by returning the value held by VipRepository, as a coroutine block
 * that GoodListLoader runs on the IO dispatcher through withContext. The block has no suspension
 * points, so it finishes in one call to invokeSuspend. create builds a fresh instance for each
 * run, and invoke starts that instance with Unit.
 */
package app.vip.equity.presenter;

import com.filter.camera.lite.utils.VipGoodsGroup;

import java.util.List;

import app.camera.core.StringDecoder;
import app.camera.VipRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$loadGoodListRequest$1$data$1", f = "VipEquityPresenter.kt", l = {}, m = "invokeSuspend")
public final class GoodListDataFetcher extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<VipGoodsGroup>>, Object> {
    // Resume point of the state machine; this block never suspends, so a valid run only ever sees
    // 0.
    public int label;

    public GoodListDataFetcher(Continuation<? super GoodListDataFetcher> $completion) {
        super(2, (Continuation) $completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A nonzero label means the block was resumed after it had already finished, which is
        // rejected.
        if (label != 0) {
            throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        // Rethrows if the incoming result carries a failure instead of a value.
        ResultKt.throwOnFailure($result);
        // Runs on whatever thread the caller chose; GoodListLoader chooses the IO dispatcher.
        return VipRepository.INSTANCE.getValue();
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // The argument is ignored, and a new instance starts at label 0, so runs never share
        // state.
        return (Continuation<Unit>) (Continuation) new GoodListDataFetcher((Continuation) $completion);
    }

    public final Object invoke(CoroutineScope p1, Continuation<? super List<VipGoodsGroup>> $completion) {
        return ((GoodListDataFetcher) (Object) create(p1, $completion)).invokeSuspend(Unit.INSTANCE);
    }
}
