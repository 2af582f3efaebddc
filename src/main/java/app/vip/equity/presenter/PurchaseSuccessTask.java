/*
 * Runs as a no-argument callback after a successful purchase. It first disposes the guide state
 * for the context. For a free trial, it marks that product's trial as used and passes the product
 * id to the presenter's optional purchase result listener. It then reports an event for the
 * product, turns on the VIP privilege override, and sends a message through the presenter's
 * handler. Last, it reports success to the optional IAP callback and shows loading when the
 * presenter's overlay listener is a VipGoodsView.
 */
package app.vip.equity.presenter;

import android.content.Context;
import android.os.Message;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import app.camera.base.core.NewGuideState;
import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;
import app.lazyload.fragment.overlay.OverlayListener;
import app.model3.VipManager;
import ads.reward.ui.FreeTrialCounter;
import app.vip.order.callback.VipGoodsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseSuccessTask extends Lambda<Unit> implements Function0<Unit> {
    public final VipEquityPresenter $adConfig;
    public final IAPCommonApi.IAPCallback $callback;
    public final Context $context;
    public final boolean $isFreeTrial;
    public final String $productId;

    /**
     * The callback may be null, since invoke checks it before use. The presenter supplies the
     * listeners and the handler that are read at invoke time.
     */
    public PurchaseSuccessTask(Context context, boolean isFreeTrial, String productId, VipEquityPresenter adConfig, IAPCommonApi.IAPCallback callback) {
        super(0);
        this.$context = context;
        this.$isFreeTrial = isFreeTrial;
        this.$productId = productId;
        this.$adConfig = adConfig;
        this.$callback = callback;
    }

    @Override
    public Unit invoke() {
        NewGuideState.INSTANCE.dispose(this.$context);
        // The trial is marked used before the listener is told, so the listener already sees the
        // updated counter.
        if (this.$isFreeTrial) {
            FreeTrialCounter.INSTANCE.markUsed(this.$context, this.$productId);
            VipEquityPresenter.PurchaseResultListener controllerHandler = this.$adConfig.getPurchaseResultListener();
            if (controllerHandler != null) {
                controllerHandler.onResult(this.$productId);
            }
        }
        // Only the product id is set among the optional arguments; the rest are passed as null.
        EventReportKt.reportPositionEventDefault(StringDecoder.decode("h/6Wsdb5jLHFiOv1"), null, StringDecoder.decode("h/6Wsdb5j5fI"), null, null, null, this.$productId, null, null, null, null, null, null, null, null, 32698, null);
        VipManager.INSTANCE.setPrivilegeOverride(true);
        // The message is sent after the privilege override is set. It takes its instance from the
        // Message pool rather than allocating a new one.
        Message message = Message.obtain();
        message.arg1 = 1000;
        message.arg2 = 1;
        VipEquityPresenter.access$getShadowBitmap(this.$adConfig).sendMessage(message);
        IAPCommonApi.IAPCallback callback = this.$callback;
        if (callback != null) {
            callback.onResult(IAPResult.success());
        }
        OverlayListener overlayListener = this.$adConfig.getOverlayListener();
        // A null listener, or one of any other type, becomes null here, so the cast below cannot
        // throw and loading is skipped.
        if (!(overlayListener instanceof VipGoodsView)) {
            overlayListener = null;
        }
        VipGoodsView vipGoodsView = (VipGoodsView) overlayListener;
        if (vipGoodsView != null) {
            vipGoodsView.showLoading();
        }
        return Unit.INSTANCE;
    }
}
