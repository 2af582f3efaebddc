package app.vip.equity.presenter;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import cn.sybetro.account.login.PhoneLoginActivity;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.filter.camera.lite.utils.GoodsExtra;
import com.filter.camera.lite.utils.VipGoods;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model3.VipManager;
import app.rate.ui.RateUsLauncher;
import app.camera.core.StringDecoder;
import app.config4.FeatureConfig;
import app.camera.PendingTaskQueue;
import app.camera.RightsAndInterests;
import app.lazyload.common.toast.ToastUtils;
import app.lazyload.fragment.overlay.OverlayListener;
import app.lazyload.fragment.overlay.OverlayManager;
import app.ui.page.base.BasePresenter;
import ads.reward.ui.FreeTrialCounter;
import app.pay.wechat.WechatPay;
import app.module.wechat.WechatPayListener;
import app.common.util.AppInfoFacade;
import app.attribution.UserAttributionManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class VipEquityPresenter extends BasePresenter implements OverlayManager {

    public IAPCommonApi.IAPCallback mCropSubMenu;
    public PurchaseResultListener purchaseResultListener;
    public List<VipGoods> outputBitmap;
    public int vipState;
    public final RetryHandler shadowBitmap;
    public boolean lifetimeVip;
    public int retryCount;
    public Function0<Unit> rightsCallback;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public VipEquityPresenter() {
        new ArrayList<>();
        WechatPay.INSTANCE.addListener(new WechatPayListener() {
        });
        shadowBitmap = new RetryHandler(this, Looper.getMainLooper());
    }

    public static final void access$applyRights(VipEquityPresenter presenter, RightsAndInterests rights,
            IAPCommonApi.IAPCallback callback) {
        presenter.applyRights(rights, callback);
    }

    public static final void access$setVipState(VipEquityPresenter presenter, int state) {
        presenter.vipState = state;
    }

    public static final void access$checkLoginWall(VipEquityPresenter presenter, int type, long expireTimestamp) {
        presenter.checkLoginWall(type, expireTimestamp);
    }

    public static final void access$loadGoodList(VipEquityPresenter presenter) {
        presenter.loadGoodList();
    }

    public static final void access$scheduleRetry(VipEquityPresenter presenter, boolean showResult) {
        presenter.scheduleRetry(showResult);
    }

    public static final void access$setRetryCount(VipEquityPresenter presenter, int count) {
        presenter.retryCount = count;
    }

    public static final RetryHandler access$getShadowBitmap(VipEquityPresenter presenter) {
        return presenter.shadowBitmap;
    }

    public static final void access$setOutputBitmap(VipEquityPresenter presenter, List list) {
        presenter.outputBitmap = list;
    }

    public static void checkRights$default(VipEquityPresenter presenter, boolean showResult,
            IAPCommonApi.IAPCallback callback, int mask, Object marker) {
        presenter.checkRights(showResult, (mask & 2) != 0 ? null : callback);
    }

    public static final int access$getVipState(VipEquityPresenter presenter) {
        return presenter.vipState;
    }

    @Override
    public void release() {
        super.release();
        shadowBitmap.removeCallbacksAndMessages(null);
    }

    public final void startPurchase(Context context, int vipState, String goodsId, IAPCommonApi.IAPCallback callback) {
        if (lifetimeVip) {
            ToastUtils.show(context, context.getString(R.string.bh));
            if (callback != null) {
                callback.onResult(IAPResult.fail(context.getString(R.string.bh)));
            }
            return;
        }

        boolean payGoods = isPayGoods(goodsId);
        String bindGoodsId = payGoods ? getBindGoodsId(goodsId) : null;
        boolean needCheckTrial = payGoods && bindGoodsId != null && bindGoodsId.length() > 0;

        if (!needCheckTrial || FreeTrialCounter.INSTANCE.check(context, goodsId)) {
            callback(new BuyContinuation(context, callback, this, vipState, goodsId, payGoods,
                    bindGoodsId, needCheckTrial, null));
        } else {
            RateUsLauncher.launch(context, StringDecoder.decode(""), 0);
        }
    }

    public final void checkRights(boolean showResult, IAPCommonApi.IAPCallback callback) {
        OverlayListener overlayHost = getOverlayListener();
        Context context = overlayHost == null ? null : overlayHost.getContext();
        if (context == null) return;

        if (!AppInfoFacade.isNetworkAvailable(context)) {
            ToastUtils.show(context, AppInfoFacade.getContext().getString(R.string.asy));
            return;
        }

        @DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$checkRights$1", f = "VipEquityPresenter.kt", l = 524, m = "invokeSuspend")
        final class CheckRightsLambda extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            CheckRightsLambda(Continuation<?> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int state = label;
                if (state == 0) {
                    ResultKt.throwOnFailure(result);
                    try {
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        label = 1;
                        result = BuildersKt.withContext(dispatcher, new RightsDataLoader(null), this);
                        if (result == suspended) {
                            return suspended;
                        }
                    } catch (Exception e) {
                        scheduleRetry(showResult);
                        return Unit.INSTANCE;
                    }
                } else if (state == 1) {
                    try {
                        ResultKt.throwOnFailure(result);
                    } catch (Exception e) {
                        scheduleRetry(showResult);
                        return Unit.INSTANCE;
                    }
                } else {
                    throw new IllegalStateException(StringDecoder.decode(""));
                }
                try {
                    RightsAndInterests rights = (RightsAndInterests) result;
                    if (rights != null && rights.has() == 1) {
                        applyRights(rights, callback);
                        if (showResult) {
                            checkLoginWall(rights.has(), rights.endTime());
                        }
                        retryCount = 0;
                        return Unit.INSTANCE;
                    }
                    scheduleRetry(showResult);
                } catch (Exception e) {
                    scheduleRetry(showResult);
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new CheckRightsLambda(completion);
            }

            @Override
            public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                return ((CheckRightsLambda) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
        callback(new CheckRightsLambda(null));
    }

    public void onFirstLaunch() {
        OverlayListener overlayHost = getOverlayListener();
        Context context = overlayHost == null ? null : overlayHost.getContext();
        if (context == null) return;

        boolean isFirst = CommonSharedPrefs.getBoolean(StringDecoder.decode(""), context, StringDecoder.decode(""), true);
        if (isFirst) {
            Message message = Message.obtain();
            message.arg1 = 2000;
            shadowBitmap.sendMessage(message);
            CommonSharedPrefs.putBoolean(StringDecoder.decode(""), context, StringDecoder.decode(""), false);
        } else {
            loadGoodList();
        }
    }

    public final void applyRights(RightsAndInterests rightsAndInterests, IAPCommonApi.IAPCallback iAPCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        long currentTimeMillis = rightsAndInterests.endTime() - System.currentTimeMillis();
        // more than ten years of remaining validity counts as a lifetime membership
        if (currentTimeMillis > 315360000000L) {
            this.lifetimeVip = true;
            hashMap.put(StringDecoder.decode(""), 1);
        } else {
            hashMap.put(StringDecoder.decode(""), 0);
        }
        if (iAPCallback != null) {
            iAPCallback.onResult(IAPResult.success(hashMap));
        }
    }

    public final boolean isPayGoods(String str) {
        boolean z = false;
        if (outputBitmap != null) {
            for (VipGoods vipGoods : outputBitmap) {
                if (Intrinsics.areEqual(vipGoods.getGoodsId(), str)) {
                    GoodsExtra extra = vipGoods.getExtra();
                    if (Intrinsics.areEqual(extra == null ? null : extra.getPayMode(), StringDecoder.decode(""))) {
                        z = true;
                    }
                }
            }
            return z;
        }
        return false;
    }

    public final void setPurchaseResultListener(PurchaseResultListener purchaseResultListener2) {
        this.purchaseResultListener = purchaseResultListener2;
    }

    public interface PurchaseResultListener {
        void onResult(String str);
    }

    public final IAPCommonApi.IAPCallback getCallback() {
        return this.mCropSubMenu;
    }

    public final String getBindGoodsId(String str) {
        if (this.outputBitmap != null) {
            for (VipGoods vipGoods : outputBitmap) {
                if (Intrinsics.areEqual(vipGoods.getGoodsId(), str)) {
                    GoodsExtra extra = vipGoods.getExtra();
                    if (extra != null) {
                        return extra.getBindGoodsId();
                    }
                }
            }
        }
        return "";
    }

    public final void loadGoodList() {
        OverlayListener overlayHost = getOverlayListener();
        Context context = overlayHost == null ? null : overlayHost.getContext();
        if (context == null) return;
        callback(new GoodListLoader(context, this, null));
    }

    public final PurchaseResultListener getPurchaseResultListener() {
        return this.purchaseResultListener;
    }

    public final void checkLoginWall(int type, long expireTimestamp) {
        if (type == 1 && !VipManager.INSTANCE.hasValidConfig() && FeatureConfig.getLoginWallMode() != 2) {
            OverlayListener overlayHost = getOverlayListener();
            Context context = overlayHost == null ? null : overlayHost.getContext();
            if (context == null) return;
            PhoneLoginActivity.startActivity(context, Boolean.valueOf(UserAttributionManager.INSTANCE.isUnnatural(context)));
        }

        if (type == 1) {
            PendingTaskQueue.complete(new PendingTaskQueue.Result<>(6));
        }

        if (FeatureConfig.getLoginWallMode() != 2 && rightsCallback != null) {
            rightsCallback.invoke();
        }
    }

    public final void scheduleRetry(boolean showResult) {
        Message message = Message.obtain();
        message.arg1 = 1000;
        message.arg2 = showResult ? 1 : 2;

        // retries after 10s, 30s and 60s, then uses the values stored in preferences
        if (retryCount == 0) {
            shadowBitmap.sendMessageDelayed(message, 10000L);
        } else if (retryCount == 1) {
            shadowBitmap.sendMessageDelayed(message, 30000L);
        } else if (retryCount == 2) {
            shadowBitmap.sendMessageDelayed(message, 60000L);
        } else {
            long j2 = CommonSharedPrefs.getLong(StringDecoder.decode(""), AppInfoFacade.getContext(), StringDecoder.decode(""), 0L);
            int i = CommonSharedPrefs.getInt(StringDecoder.decode(""), AppInfoFacade.getContext(), StringDecoder.decode(""), 0);
            if (showResult) {
                checkLoginWall(i, j2);
            }
            retryCount = 0;
            return;
        }
        retryCount++;
    }

    public final void setCallback(IAPCommonApi.IAPCallback iAPCallback) {
        this.mCropSubMenu = iAPCallback;
    }

    public final void setRightsCallback(Function0<Unit> callback2) {
        this.rightsCallback = callback2;
    }
}
