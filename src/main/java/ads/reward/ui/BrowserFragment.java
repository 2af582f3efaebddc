/*
 * Hosts a WebView with JavaScript enabled that loads the url set before the view is created; a
 * later setUrl does not reload it. handleBack is the host's back hook: it steps back through the
 * page history and calls the close callback only when no history is left.
 */
package ads.reward.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A page of the web (the VIP purchase page) in a WebView; back goes back in the page, then closes. */
public final class BrowserFragment extends Fragment {
    private String url;
    private Function0<Unit> onClose;
    private WebView webView;

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setOnClose(Function0<Unit> onClose) {
        this.onClose = onClose;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty url leaves the view blank.
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public final void handleBack() {
        // Before onCreateView the webView is null, so back goes straight to onClose, and with no
        // onClose set nothing happens.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (onClose != null) {
            onClose.invoke();
        }
    }
}
