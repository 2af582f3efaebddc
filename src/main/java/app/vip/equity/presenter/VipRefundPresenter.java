/*
 * Starts a refund request for an order and later reports the outcome to the attached view.
 * bindOrder forwards to requestRefund, which launches a local coroutine. That coroutine runs
 * RefundDataCoroutine on the IO dispatcher through withContext, then, on return or resumption,
 * calls onRefundResult with whether a response came back and reported success. Only a view that
 * implements VipOrderStateView is told. Any exception is reported as false and its stack trace is
 * printed.
 */
package app.vip.equity.presenter;

import com.common.core.mvp.view.VipContentView;
import app.camera.core.StringDecoder;
import com.common.core.util.data.RefundResponse;
import com.brilaria.lazyprofit.bean.VipOrder;
import com.bramerel.edit.free.vip.contract.VipOrderItemPresenter;
import app.vip.order.callback.VipOrderItemView;
import app.vip.order.callback.VipOrderStateView;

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

public final class VipRefundPresenter extends VipNotesPresenter implements VipOrderItemPresenter, VipOrderItemView {

    /** The order page's refund form: the order with the user's name, phone, product, reason and note. */
    @Override
    public void bindOrder(VipOrder order, String nickName, String avatarUrl, String orderNo, int position, String empty1) {
        // All six arguments pass through in order, so nickName, avatarUrl, orderNo and empty1
        // arrive as action, threadId, content and moetype.
        requestRefund(order, nickName, avatarUrl, orderNo, position, empty1);
    }

    /**
     * Returns as soon as the coroutine is launched; the result only reaches the caller later,
     * through the view's onRefundResult.
     */
    @Override
    public void requestRefund(VipOrder order, String action, String threadId, String content, int systemid, String moetype) {
        @DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipRefundPresenter$requestRefund$1", f = "VipRefundPresenter.kt", l = {25}, m = "invokeSuspend")
        final class RequestRefundCoroutine extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

            // 0 before the IO call, 1 after it; set to 1 just before withContext so a resumption
            // takes the second path.
            public int label;

            @Override
            public final Object invokeSuspend(Object obj) {
                Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int i = label;
                // On resumption obj already holds the IO block's response (or failure), so it
                // seeds refundData for the shared code below.
                Object refundData = obj;
                // label 0: first run, label 1: resumed after the refund request
                if (i == 0) {
                    ResultKt.throwOnFailure(obj);
                } else if (i != 1) {
                    // Any other label means the state machine was resumed in a state it never
                    // enters.
                    throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
                }
                try {
                    if (i == 0) {
                        Dispatchers managerCoroutine = Dispatchers.INSTANCE;
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        // The null completion is fine because withContext runs a copy made by
                        // create with its own continuation.
                        RefundDataCoroutine refundDataCoroutine = new RefundDataCoroutine(order,
                                action, threadId, content, systemid, moetype, null);
                        this.label = 1;
                        refundData = BuildersKt.withContext(dispatcher, refundDataCoroutine, this);
                        // If withContext suspended, the marker is returned; the method is
                        // re-entered later with label 1 and the response in obj.
                        if (refundData == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    } else {
                        // A failure from the IO block is rethrown here so the catch below reports
                        // it.
                        ResultKt.throwOnFailure(obj);
                    }
                    RefundResponse refundResponse = (RefundResponse) refundData;
                    VipContentView vipContentView = VipRefundPresenter.this.getView();
                    VipOrderStateView vipOrderStateView = vipContentView instanceof VipOrderStateView
                            ? (VipOrderStateView) vipContentView : null;
                    if (vipOrderStateView != null) {
                        // For example, a null response gives false, and a response whose isSuccess
                        // is true gives true.
                        vipOrderStateView.onRefundResult(refundResponse != null && refundResponse.isSuccess());
                    }
                } catch (Exception e) {
                    // Any exception from the repository call or the result handling is shown to
                    // the view as a failed refund.
                    VipOrderStateView mayResponseReceive1 = null;
                    VipContentView vipContentView = VipRefundPresenter.this.getView();
                    if (vipContentView instanceof VipOrderStateView) {
                        mayResponseReceive1 = (VipOrderStateView) vipContentView;
                    }
                    if (mayResponseReceive1 != null) {
                        mayResponseReceive1.onRefundResult(false);
                    }
                    // The stack trace is printed after the view has been told, so the view update
                    // does not depend on logging.
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            }

            public RequestRefundCoroutine(Continuation<? super RequestRefundCoroutine> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                // Holds no fields of its own; it reads order and the other values from the
                // enclosing method, so only the completion changes.
                return (Continuation<Unit>) (Continuation) new RequestRefundCoroutine((Continuation<Object>) completion);
            }

            @Override
            public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
                return ((RequestRefundCoroutine) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
            }
        }

        // The instance given to launch has a null completion; the running copy comes from create
        // with a real continuation.
        launch(new RequestRefundCoroutine((Continuation<? super RequestRefundCoroutine>) null));
    }
}
