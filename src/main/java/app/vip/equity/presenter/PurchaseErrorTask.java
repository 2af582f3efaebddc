/*
 * A no-argument Kotlin function object that runs when a purchase errors. Invoking it reports a
 * position event tagged with the product id. It then fails the optional IAP callback with the
 * R.string.at5 text and switches a VipGoodsView overlay listener to its error state. Unlike the
 * fail and dialog paths, it calls showError instead of hideLoading.
 */
package app.vip.equity.presenter;

import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.lanvorio.mmcameracts.R;

import app.camera.core.StringDecoder;
import app.stats.bridge.EventReportKt;
import app.lazyload.fragment.overlay.OverlayListener;
import app.vip.order.callback.VipGoodsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseErrorTask extends Lambda<Unit> implements Function0<Unit> {
    public final VipEquityPresenter $adConfig;
    public final IAPCommonApi.IAPCallback $callback;
    public final Context $context;
    public final String $productId;

    public PurchaseErrorTask(String productId, IAPCommonApi.IAPCallback callback, Context context, VipEquityPresenter adConfig) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.$productId = productId;
        this.$callback = callback;
        this.$context = context;
        this.$adConfig = adConfig;
    }

    @Override
    public Unit invoke() {
        // The product id goes in the seventh argument. The other slots hold decoded constants or
        // null.
        EventReportKt.reportPositionEventDefault(StringDecoder.decode("h/6Wsdb5j7bDi9fi"), null, StringDecoder.decode("h/6Wsdb5j5fI"), null, null, null, this.$productId, null, StringDecoder.decode("V1oJZA=="), null, null, null, null, null, null, 32442, null);
        IAPCommonApi.IAPCallback callback = this.$callback;
        if (callback != null) {
            callback.onResult(IAPResult.fail(this.$context.getString(R.string.at5)));
        }
        OverlayListener overlayListener = this.$adConfig.getOverlayListener();
        // A listener that is not a VipGoodsView, or is null, is dropped so the cast cannot throw.
        if (!(overlayListener instanceof VipGoodsView)) {
            overlayListener = null;
        }
        VipGoodsView vipGoodsView = (VipGoodsView) overlayListener;
        if (vipGoodsView != null) {
            vipGoodsView.showError();
        }
        return Unit.INSTANCE;
    }
}
