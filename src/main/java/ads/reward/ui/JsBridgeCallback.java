package ads.reward.ui;

import org.json.JSONException;
import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

import app.camera.core.StringDecoder;
import app.model3.VipManager;
import app.vip.equity.presenter.VipEquityPresenter;
import app.webview.bridge.JsBridgeManager;

import kotlin.jvm.internal.Intrinsics;

public final class JsBridgeCallback implements VipEquityPresenter.PurchaseResultListener {
    public final JsBridgeManager presenter;
    public final TercelWebView view;

    public JsBridgeCallback(TercelWebView tercelWebView, JsBridgeManager presenter) {
        this.view = tercelWebView;
        this.presenter = presenter;
    }

    @Override
    public void onResult(String purchaseInfo) {
        Intrinsics.checkNotNullParameter(purchaseInfo, StringDecoder.decode(""));
        if (VipManager.INSTANCE.getVipStatus() != 2) {
            return;
        }
        final JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), purchaseInfo);
            jSONObject.put(StringDecoder.decode(""), VipManager.INSTANCE.getVipStatus());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        view.post(new Runnable() {
            @Override
            public final void run() {
                JsBridgeCallback.this.sendResult(presenter, jSONObject);
            }
        });
    }

    public static final void sendResult(JsBridgeManager adConfigProxy, JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(adConfigProxy, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(jSONObject, StringDecoder.decode(""));
        adConfigProxy.notifyCustomAction(StringDecoder.decode(""), jSONObject,
                JsBridgeCallback::onSent);
    }

    public static final void onSent(String str) {
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
