/*
 * A one-argument Kotlin function object for a failed purchase. invoke passes the failure reason to
 * onFailure. onFailure reports the reason in a position event together with the product id, fails
 * the optional IAP callback with a fixed decoded message, and hides the loading state of a
 * VipGoodsView overlay listener.
 */
package app.vip.equity.presenter;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;
import app.lazyload.fragment.overlay.OverlayListener;
import app.vip.order.callback.VipGoodsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PurchaseFailTask extends Lambda<Unit> implements Function1<String, Unit> {
    public final VipEquityPresenter $adConfig;
    public final IAPCommonApi.IAPCallback $callback;
    public final String $productId;

    public PurchaseFailTask(String productId, IAPCommonApi.IAPCallback callback, VipEquityPresenter adConfig) {
        super(1);
        this.$productId = productId;
        this.$callback = callback;
        this.$adConfig = adConfig;
    }

    @Override
    public Unit invoke(String reason) {
        // onFailure is public, so callers can also use it directly without the Unit return.
        onFailure(reason);
        return Unit.INSTANCE;
    }

    public final void onFailure(String reason) {
        // The caller's reason is logged in the ninth argument. It is not passed on to the
        // callback, which always gets the same fixed message.
        EventReportKt.reportPositionEventDefault(StringDecoder.decode("h/6Wsdb5j53khdXP"), null, StringDecoder.decode("h/6Wsdb5j5fI"), null, null, null, this.$productId, null, reason, null, null, null, null, null, null, 32442, null);
        IAPCommonApi.IAPCallback callback = this.$callback;
        if (callback != null) {
            callback.onResult(IAPResult.fail(StringDecoder.decode("BwtQOQgF")));
        }
        OverlayListener overlayListener = this.$adConfig.getOverlayListener();
        // A listener that is not a VipGoodsView, or is null, becomes null here, so the cast below
        // is safe from ClassCastException.
        if (!(overlayListener instanceof VipGoodsView)) {
            overlayListener = null;
        }
        VipGoodsView vipGoodsView = (VipGoodsView) overlayListener;
        if (vipGoodsView != null) {
            vipGoodsView.hideLoading();
        }
    }
}
