package ads.reward.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.filter.camera.lite.utils.VipGoods;

import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

import java.util.List;

import app.config.url.UrlConfig;
import app.plugin.api.PluginRegistry;
import app.vip.equity.presenter.VipEquityPresenter;
import app.vip.order.callback.VipGoodsView;
import app.webview.bridge.JsBridgeManager;
import app.webview.ext.ActivityWebHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The VIP page: the VIP pay page of the web in a bridged WebView. The page's IAP calls land in the
 * purchase presenter: its goods list, and its buy, which runs as the pending action.
 */
public final class BrowserFragment extends DialogFragment implements VipGoodsView {
    private String source;
    private Function0<Unit> onClose;
    private Function0<Unit> pendingAction;
    public TercelWebView webView;
    public JsBridgeManager bridgeManager;
    public final VipEquityPresenter presenter = new VipEquityPresenter();

    /** The entry that opened the page (a page id), handed to the pay page as its "from". */
    public final void setUrl(String source) {
        this.source = source;
    }

    public final void setOnClose(Function0<Unit> onClose) {
        this.onClose = onClose;
    }

    /** Runs once the VIP server confirms the user's rights after a buy. */
    public final void setConfirmCallback(Function0<Unit> onConfirm) {
        presenter.setRightsCallback(onConfirm);
    }

    /** The page's last buy call, run once the buy may go on. */
    public final Function0<Unit> getPendingAction() {
        return pendingAction;
    }

    /** The pay page, with the entry that opened it. */
    public final String getPageUrl() {
        Uri.Builder page = Uri.parse(UrlConfig.getVipH5Url()).buildUpon();
        if (source != null && source.length() > 0) {
            page.appendQueryParameter("from", source);
        }
        return page.build().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        webView = new TercelWebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBrowserCallback(new ActivityWebHandler());
        presenter.addListener(this);
        bridgeManager = new JsBridgeManager();
        bridgeManager.setWebView(webView);
        bridgeManager.setActivity(activity);
        bridgeManager.setWebViewClient(webView.getTercelWebViewCient());
        bridgeManager.setWebChromeClient(webView.getTercelWebChromeClient());
        bridgeManager.addPlugin("IAP", IAPPlugin.class);
        bridgeManager.init();
        presenter.setPurchaseResultListener(new JsBridgeCallback(webView, bridgeManager));
        PluginRegistry.INSTANCE.setFlagSupplier(new PermissionGate(activity));
        IAPPlugin.registerApi(new GoodsApi() {
            @Override
            public boolean isInstalled() {
                return true;
            }

            @Override
            public boolean isSupport() {
                return true;
            }

            @Override
            public void godsList(@Nullable JSONObject json, IAPCommonApi.IAPCallback callback) {
                presenter.setCallback(callback);
                presenter.loadGoodList();
            }

            @Override
            public void buyGoods(int payType, String goodsId, IAPCommonApi.IAPCallback callback) {
                pendingAction = () -> {
                    presenter.startPurchase(activity, payType, goodsId, callback);
                    return Unit.INSTANCE;
                };
                new EnableAndRunAction(BrowserFragment.this).invoke();
            }
        });
        webView.loadUrl(getPageUrl());
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onFirstLaunch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.release();
        if (bridgeManager != null) {
            bridgeManager.destroy();
        }
        PluginRegistry.INSTANCE.setFlagSupplier(null);
    }

    public final void handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (onClose != null) {
            onClose.invoke();
        }
    }

    // The pay page draws its own states from the answers to its IAP calls.
    @Override
    public void showLoading() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showGoods(List<VipGoods> goods) {
    }

    @Override
    public void showError() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onHide() {
    }
}
