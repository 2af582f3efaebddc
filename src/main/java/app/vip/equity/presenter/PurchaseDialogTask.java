/*
 * Handles the two failures a PayCallback can report: a payment error and a missing payment app.
 * Both paths fail the optional IAP callback with a message. Both then hide the loading state on
 * the presenter's overlay listener when that listener is a VipGoodsView. The not-installed path
 * also shows a toast before doing either. The three fields are set once in the constructor and are
 * only read afterwards.
 */
package app.vip.equity.presenter;

import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.lanvorio.mmcameracts.R;

import java.util.Arrays;

import app.camera.core.StringDecoder;
import app.lazyload.fragment.overlay.OverlayListener;
import app.lazyload.common.toast.ToastUtils;
import app.vip.order.callback.VipGoodsView;
import app.pay.wechat.PayCallback;

import app.common.util.AppInfoFacade;

public final class PurchaseDialogTask implements PayCallback {
    /**
     * Receives the failure result. It may be null, and then only the view is updated.
     */
    public final IAPCommonApi.IAPCallback $callback;
    public final Context $context;
    public final VipEquityPresenter $adConfig;

    public PurchaseDialogTask(IAPCommonApi.IAPCallback callback, Context context, VipEquityPresenter adConfig) {
        this.$callback = callback;
        this.$context = context;
        this.$adConfig = adConfig;
    }

    @Override
    public void onError() {
        IAPCommonApi.IAPCallback callback = this.$callback;
        if (callback != null) {
            callback.onResult(IAPResult.fail(StringDecoder.decode("FARSOwIWBBkwHxMFS3Q=")));
        }
        OverlayListener overlayListener = this.$adConfig.getOverlayListener();
        // An overlay listener that is not a VipGoodsView, including null, is treated as absent, so
        // the cast below cannot throw.
        if (!(overlayListener instanceof VipGoodsView)) {
            overlayListener = null;
        }
        VipGoodsView vipGoodsView = (VipGoodsView) overlayListener;
        if (vipGoodsView != null) {
            vipGoodsView.hideLoading();
        }
    }

    @Override
    public void onNotInstalled() {
        Context context = AppInfoFacade.getContext();
        String template = AppInfoFacade.getContext().getString(R.string.akl);
        // The R.string.akl template is filled with a single argument, the R.string.aun text.
        // Arrays.copyOf with length 1 returns a one-element array with the same contents for the
        // varargs call.
        String message = String.format(template, Arrays.copyOf(new Object[]{AppInfoFacade.getContext().getString(R.string.aun)}, 1));
        ToastUtils.show(context, message);
        IAPCommonApi.IAPCallback callback = this.$callback;
        if (callback != null) {
            // The callback gets the unformatted R.string.akl template, read through the stored
            // context, not the formatted toast text.
            callback.onResult(IAPResult.fail(this.$context.getString(R.string.akl)));
        }
        OverlayListener overlayListener = this.$adConfig.getOverlayListener();
        if (!(overlayListener instanceof VipGoodsView)) {
            overlayListener = null;
        }
        VipGoodsView vipGoodsView = (VipGoodsView) overlayListener;
        if (vipGoodsView != null) {
            vipGoodsView.hideLoading();
        }
    }
}
