package app.vip.equity.presenter;

import app.camera.core.StringDecoder;
import app.net.http.client.codec.PagedList;
import com.common.edit.free.mvp.BaseView;
import app.vip.order.callback.VipOrderCallback;

import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u92eu92eu92eu947u930_2;
import u930u945u947.u92fu948u92e_2;
import u930u945u947.u930u947u92eu93eu93eu92fu930u948u915.u92eu92eu945u948u92eu92fu92fu92f_2;
import u930u945u947.u930u947u92eu93eu93eu92fu930u948u915.u935u92eu93eu948u915u92e.u930u915u92eu915u948.u930u935_2;
import u930u945u947.u930u947u92eu93eu93eu92fu930u948u915.u935u92eu93eu948u915u92e.u930u915u92eu915u948.u935u92eu947_2;
import u930u945u947.u935u92eu93eu948u915u92e_2;

import u930u948u92eu92eu948u948u915u948.u930u915u92eu915u948.u915u930u935u92fu947u948u92e;
import u930u948u92eu92eu948u948u915u948.u930u915u92eu915u948.u92eu92fu93eu935u92e;
import u930u948u92eu92eu948u948u915u948.u930u915u92eu915u948.u92eu948u947u92eu947u935_2;
import u930u948u92eu92eu948u948u915u948.u930u915u92eu915u948.u935u92eu930u930u945u93eu948u92eu915;

@u935u92eu947_2(c = "com.bramerel.edit.free.vip.presenter.VipNotesPresenter$loadOrderList$1", f = "VipNotesPresenter.kt", l = 32, m = "invokeSuspend")
public final class LoadOrderListCoroutine extends u930u935_2 implements u92eu92eu92eu947u930_2<u935u92eu930u930u945u93eu948u92eu915, u92eu92eu945u948u92eu92fu92fu92f_2<? super u92fu948u92e_2>, Object> {
    public int label;
    public final boolean $isLoadMore;
    public final VipNotesPresenter this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspended = u930u945u947.u930u947u92eu93eu93eu92fu930u948u915.u930u92eu92eu945u948u930.u92eu915u945u915u915.मकॅकक();
        int state = this.label;
        VipOrderCallback callback = null;
        // Leaving the block "done" skips the error callback. Leaving "failed" falls through to the
        // onError call below.
        done: {
            failed: {
                // state 0: first run; state 1: resumed with the fetched orders
                if (state != 0) {
                    // Only labels 0 and 1 exist. Any other value means this instance was resumed
                    // in a state it never entered.
                    if (state != 1) {
                        throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
                    }
                    try {
                        u935u92eu93eu948u915u92e_2.कममेॅम(result);
                    } catch (Exception e) {
                        break failed;
                    }
                } else {
                    u935u92eu93eu948u915u92e_2.कममेॅम(result);
                    try {
                        // The page changes before the fetch and is not restored if it fails. For
                        // example, a load-more at page 2 leaves page at 3 even when no data
                        // arrives.
                        if (!this.$isLoadMore) {
                            VipNotesPresenter.setPage(this.this$0, 1);
                        } else {
                            VipNotesPresenter vipNotesPresenter = this.this$0;
                            VipNotesPresenter.setPage(vipNotesPresenter, VipNotesPresenter.getPage(vipNotesPresenter) + 1);
                        }
                        u915u930u935u92fu947u948u92e dispatchers = u915u930u935u92fu947u948u92e.रकमकै;
                        u92eu92fu93eu935u92e io = u915u930u935u92fu947u948u92e.कममेॅम();
                        FetchOrdersCoroutine block = new FetchOrdersCoroutine(this.this$0, null);
                        // This is set before the suspending call, so the resumed run takes the
                        // state-1 branch with result holding the fetched list.
                        this.label = 1;
                        result = u92eu948u947u92eu947u935_2.मवॅक(io, block, this);
                        // The sentinel means the fetch has not finished yet. This method is
                        // invoked again with label 1 once the list is ready.
                        if (result == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    } catch (Exception e) {
                        break failed;
                    }
                }
                try {
                    // A null list is reported through onError with the same isLoadMore flag, the
                    // same way a thrown exception is.
                    PagedList data = (PagedList) result;
                    if (data == null) {
                        BaseView listener2 = this.this$0.getListener();
                        VipOrderCallback vipOrderCallback;
                        if (listener2 instanceof VipOrderCallback) {
                            vipOrderCallback = (VipOrderCallback) listener2;
                        } else {
                            vipOrderCallback = null;
                        }
                        if (vipOrderCallback != null) {
                            vipOrderCallback.onError(this.$isLoadMore);
                        }
                        return u92fu948u92e_2.रकमकै;
                    }
                    BaseView listener3 = this.this$0.getListener();
                    VipOrderCallback vipOrderCallback2;
                    if (listener3 instanceof VipOrderCallback) {
                        vipOrderCallback2 = (VipOrderCallback) listener3;
                    } else {
                        vipOrderCallback2 = null;
                    }
                    // A listener that is not a VipOrderCallback receives neither success nor
                    // error.
                    if (vipOrderCallback2 == null) {
                        break done;
                    }
                    // The items and nextFrom are passed on unchanged, together with the flag
                    // saying whether this was a refresh or a load-more.
                    vipOrderCallback2.onSuccess(this.$isLoadMore, data.getItems(), data.getNextFrom());
                    break done;
                } catch (Exception e) {
                }
            }
            BaseView listener = this.this$0.getListener();
            if (listener instanceof VipOrderCallback) {
                callback = (VipOrderCallback) listener;
            }
            if (callback != null) {
                callback.onError(this.$isLoadMore);
            }
        }
        return u92fu948u92e_2.रकमकै;
    }

    /**
     * The 2 is the arity of invoke: the scope plus the continuation.
     */
    public LoadOrderListCoroutine(boolean isLoadMore, VipNotesPresenter presenter, u92eu92eu945u948u92eu92fu92fu92f_2<? super LoadOrderListCoroutine> continuation) {
        super(2, (u92eu92eu945u948u92eu92fu92fu92f_2) continuation);
        this.$isLoadMore = isLoadMore;
        this.this$0 = presenter;
    }

    @Override
    public final u92eu92eu945u948u92eu92fu92fu92f_2<u92fu948u92e_2> create(Object value, u92eu92eu945u948u92eu92fu92fu92f_2<?> completion) {
        // Each start gets a fresh instance, so label begins at 0 and the captured flag and
        // presenter carry over.
        return (u92eu92eu945u948u92eu92fu92fu92f_2<u92fu948u92e_2>) (u92eu92eu945u948u92eu92fu92fu92f_2) new LoadOrderListCoroutine(this.$isLoadMore, this.this$0, (u92eu92eu945u948u92eu92fu92fu92f_2) completion);
    }

    @Override
    public final Object invoke(u935u92eu930u930u945u93eu948u92eu915 p1, u92eu92eu945u948u92eu92fu92fu92f_2<? super u92fu948u92e_2> continuation) {
        return ((LoadOrderListCoroutine) (Object) create(p1, continuation)).invokeSuspend(u92fu948u92e_2.रकमकै);
    }
}
