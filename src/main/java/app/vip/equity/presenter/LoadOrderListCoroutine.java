/*
 * Loads one page of orders for a presenter as a suspendable coroutine body. On its first run it
 * sets the presenter's page, resetting it to 1 for a refresh or raising it by one for a load-more,
 * then starts a fetch on the IO dispatcher and suspends. When it resumes, a non-null paged list
 * goes to onOrdersLoaded on the listener. A null list, a failed result or an exception instead
 * steps a load-more page back and calls onLoadingChanged. The page counter is shared presenter
 * state, read and written through its static accessors.
 */
package app.vip.equity.presenter;

import app.camera.core.StringDecoder;
import app.net.http.client.codec.PagedList;
import com.common.edit.free.mvp.BaseView;
import app.vip.order.callback.VipOrderCallback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;


@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipNotesPresenter$loadOrderList$1", f = "VipNotesPresenter.kt", l = 32, m = "invokeSuspend")
public final class LoadOrderListCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Holds the resume state: 0 before the fetch starts, 1 after withContext has been called. Any
     * other value throws IllegalStateException.
     */
    public int label;
    /**
     * Chooses the page arithmetic and is passed unchanged to every callback.
     */
    public final boolean $isLoadMore;
    public final VipNotesPresenter this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        // Marker compared against the value withContext returns, to tell a suspension from an
        // immediate result.
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        VipOrderCallback callback = null;
        // Leaving the block "done" skips the error callback. Leaving "failed" falls through to the
        // onLoadingChanged call below.
        done: {
            failed: {
                // state 0: first run; state 1: resumed with the fetched orders
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
                    }
                    try {
                        // On resume, a failed result rethrows here and takes the same error path
                        // as a failed fetch.
                        ResultKt.throwOnFailure(result);
                    } catch (Exception e) {
                        break failed;
                    }
                } else {
                    // On the first run, a failure carried in the incoming result is thrown outside
                    // the try. It propagates out instead of reaching onLoadingChanged.
                    ResultKt.throwOnFailure(result);
                    try {
                        // The page changes before the fetch and is stepped back if a load-more
                        // fails. For example, a load-more at page 2 returns page to 2 when no
                        // data arrives.
                        if (!this.$isLoadMore) {
                            VipNotesPresenter.setPage(this.this$0, 1);
                        } else {
                            VipNotesPresenter vipNotesPresenter = this.this$0;
                            VipNotesPresenter.setPage(vipNotesPresenter, VipNotesPresenter.getPage(vipNotesPresenter) + 1);
                        }
                        Dispatchers dispatchers = Dispatchers.INSTANCE;
                        CoroutineDispatcher io = Dispatchers.getIO();
                        FetchOrdersCoroutine block = new FetchOrdersCoroutine(this.this$0, null);
                        // Set before withContext so that a resumed call enters state 1 instead of
                        // starting the fetch again.
                        this.label = 1;
                        result = BuildersKt.withContext(io, block, this);
                        // If the fetch finished without suspending, result already holds the list
                        // and control falls through to the handling below within this same call.
                        if (result == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    } catch (Exception e) {
                        break failed;
                    }
                }
                try {
                    // A null list is reported through onLoadingChanged with the same isLoadMore flag, the
                    // same way a thrown exception is.
                    PagedList data = (PagedList) result;
                    if (data == null) {
                        if (this.$isLoadMore) {
                            VipNotesPresenter.setPage(this.this$0, VipNotesPresenter.getPage(this.this$0) - 1);
                        }
                        BaseView listener2 = this.this$0.getListener();
                        VipOrderCallback vipOrderCallback;
                        if (listener2 instanceof VipOrderCallback) {
                            vipOrderCallback = (VipOrderCallback) listener2;
                        } else {
                            vipOrderCallback = null;
                        }
                        if (vipOrderCallback != null) {
                            vipOrderCallback.onLoadingChanged(this.$isLoadMore);
                        }
                        return Unit.INSTANCE;
                    }
                    BaseView listener3 = this.this$0.getListener();
                    VipOrderCallback vipOrderCallback2;
                    if (listener3 instanceof VipOrderCallback) {
                        vipOrderCallback2 = (VipOrderCallback) listener3;
                    } else {
                        vipOrderCallback2 = null;
                    }
                    // Without a VipOrderCallback listener the data is dropped and the page change
                    // is kept. For example, a load-more from page 2 leaves the page at 3.
                    if (vipOrderCallback2 == null) {
                        break done;
                    }
                    // The items are passed on unchanged, together with the flag saying whether this
                    // was a refresh or a load-more and whether the list has ended.
                    vipOrderCallback2.onOrdersLoaded(this.$isLoadMore, data.isEnd(), data.getItems());
                    break done;
                } catch (Exception e) {
                }
            }
            // Only a load-more is stepped back. A failed refresh leaves the page at 1.
            if (this.$isLoadMore) {
                VipNotesPresenter.setPage(this.this$0, VipNotesPresenter.getPage(this.this$0) - 1);
            }
            BaseView listener = this.this$0.getListener();
            if (listener instanceof VipOrderCallback) {
                callback = (VipOrderCallback) listener;
            }
            if (callback != null) {
                callback.onLoadingChanged(this.$isLoadMore);
            }
        }
        return Unit.INSTANCE;
    }

    public LoadOrderListCoroutine(boolean isLoadMore, VipNotesPresenter presenter, Continuation<? super LoadOrderListCoroutine> continuation) {
        // The 2 is the lambda's arity, matching Function2's scope and continuation parameters.
        super(2, (Continuation) continuation);
        this.$isLoadMore = isLoadMore;
        this.this$0 = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance with label 0 and the same flag and presenter, so each invocation
        // fetches from the start. The scope argument is unused.
        return (Continuation<Unit>) (Continuation) new LoadOrderListCoroutine(this.$isLoadMore, this.this$0, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> continuation) {
        // Starts the new instance with Unit as its first result. State 0 passes it to
        // throwOnFailure, which finds no failure in it.
        return ((LoadOrderListCoroutine) (Object) create(p1, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
