package app.vip.equity.presenter;

import android.app.Activity;
import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import app.camera.core.StringDecoder;
import app.net.http.client.codec.ApiException;
import app.lazyload.common.toast.ToastUtils;
import app.lazyload.fragment.overlay.OverlayListener;
import app.vip.order.callback.VipGoodsView;
import app.pay.core.PayHelper;
import app.pay.wechat.WechatPay;
import app.pay.wechat.WechatPayRes;

import app.common.util.AppInfoFacade;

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

@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$buy$1", f = "VipEquityPresenter.kt", l = {336}, m = "invokeSuspend")
final public class BuyContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int state;
    public final IAPCommonApi.IAPCallback callback;
    public final Context context;
    public final VipEquityPresenter presenter;
    public final boolean isRenew;
    public final int payType;
    public final String orderToken;
    public final boolean successFlag;
    public final String productId;

    public BuyContinuation(Context context, IAPCommonApi.IAPCallback iAPCallback, VipEquityPresenter vipEquityPresenter, int i, String str, boolean z, String str2, boolean z2, Continuation<? super BuyContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
        this.callback = iAPCallback;
        this.presenter = vipEquityPresenter;
        this.payType = i;
        this.productId = str;
        this.isRenew = z;
        this.orderToken = str2;
        this.successFlag = z2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int i = this.state;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
        } else if (i != 1) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        try {
            // Lets javac accept the ApiException handler below
            if (false) {
                throw (ApiException) null;
            }
            if (i == 0) {
                if (!AppInfoFacade.isNetworkAvailable(this.context)) {
                    ToastUtils.show(this.context, AppInfoFacade.getContext().getString(com.lanvorio.mmcameracts.R.string.asy));
                    if (this.callback != null) {
                        IAPCommonApi.IAPCallback iAPCallback2 = this.callback;
                        String string = this.context.getString(com.lanvorio.mmcameracts.R.string.asy);
                        iAPCallback2.onResult(IAPResult.fail(string));
                    }
                    return Unit.INSTANCE;
                }
                VipEquityPresenter.access$setVipState(this.presenter, 0);
                CoroutineDispatcher io2 = Dispatchers.INSTANCE.getIO();
                BuyDataCoroutine v = new BuyDataCoroutine(this.productId, this.payType, this.isRenew, this.orderToken, null);
                this.state = 1;
                obj = BuildersKt.withContext(io2, v, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            } else {
                ResultKt.throwOnFailure(obj);
            }
            String str = (String) obj;
            boolean z = true;
            if (str != null && (str.length() != 0)) {
                z = false;
            }
            if (z) {
                ToastUtils.show(this.context, AppInfoFacade.getContext().getString(com.lanvorio.mmcameracts.R.string.asy));
                if (this.callback != null) {
                    IAPCommonApi.IAPCallback iAPCallback3 = this.callback;
                    String string2 = this.context.getString(com.lanvorio.mmcameracts.R.string.asy);
                    iAPCallback3.onResult(IAPResult.fail(string2));
                }
                OverlayListener overlayListener = this.presenter.getOverlayListener();
                if (!(overlayListener instanceof VipGoodsView)) {
                    overlayListener = null;
                }
                VipGoodsView vipGoodsView = (VipGoodsView) overlayListener;
                if (vipGoodsView != null) {
                    vipGoodsView.hideLoading();
                }
            } else if (this.payType == 43) {
                // Pay type 43 goes through WechatPay, the others through PayHelper with an Activity
                WechatPay.INSTANCE.pay(this.context, new WechatPayRes(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), str, null, null, null, null, null, null, 1008, null), new PurchaseDialogTask(this.callback, this.context, this.presenter));
            } else {
                Context context = this.context;
                if (!(context instanceof Activity)) {
                    context = null;
                }
                Activity activity = (Activity) context;
                if (activity == null) {
                    OverlayListener overlayListener = this.presenter.getOverlayListener();
                    if (!(overlayListener instanceof VipGoodsView)) {
                        overlayListener = null;
                    }
                    VipGoodsView vipGoodsView = (VipGoodsView) overlayListener;
                    if (vipGoodsView != null) {
                        vipGoodsView.hideLoading();
                    }
                    if (this.callback != null) {
                        this.callback.onResult(IAPResult.fail(StringDecoder.decode("")));
                    }
                    return Unit.INSTANCE;
                }
                PayHelper.INSTANCE.startPay(activity, str, new PurchaseSuccessTask(this.context, this.successFlag, this.productId, this.presenter, this.callback), new PurchaseFailTask(this.productId, this.callback, this.presenter), new PurchaseErrorTask(this.productId, this.callback, this.context, this.presenter));
            }
            return Unit.INSTANCE;
        } catch (ApiException unused) {
            ToastUtils.show(this.context, AppInfoFacade.getContext().getString(com.lanvorio.mmcameracts.R.string.asy));
            if (this.callback != null) {
                IAPCommonApi.IAPCallback iAPCallback4 = this.callback;
                String string3 = this.context.getString(com.lanvorio.mmcameracts.R.string.asy);
                iAPCallback4.onResult(IAPResult.fail(string3));
            }
            OverlayListener overlayListener2 = this.presenter.getOverlayListener();
            if (!(overlayListener2 instanceof VipGoodsView)) {
                overlayListener2 = null;
            }
            VipGoodsView vipGoodsView2 = (VipGoodsView) overlayListener2;
            if (vipGoodsView2 != null) {
                vipGoodsView2.hideLoading();
            }
            return Unit.INSTANCE;
        } catch (Exception unused2) {
            ToastUtils.show(this.context, AppInfoFacade.getContext().getString(com.lanvorio.mmcameracts.R.string.asy));
            if (this.callback != null) {
                IAPCommonApi.IAPCallback iAPCallback5 = this.callback;
                String string4 = this.context.getString(com.lanvorio.mmcameracts.R.string.asy);
                iAPCallback5.onResult(IAPResult.fail(string4));
            }
            OverlayListener overlayListener3 = this.presenter.getOverlayListener();
            if (!(overlayListener3 instanceof VipGoodsView)) {
                overlayListener3 = null;
            }
            VipGoodsView vipGoodsView3 = (VipGoodsView) overlayListener3;
            if (vipGoodsView3 != null) {
                vipGoodsView3.hideLoading();
            }
            return Unit.INSTANCE;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BuyContinuation(this.context, this.callback, this.presenter, this.payType, this.productId, this.isRenew, this.orderToken, this.successFlag, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((BuyContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
