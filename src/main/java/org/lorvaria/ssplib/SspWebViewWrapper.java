package org.lorvaria.ssplib;

import android.webkit.WebView;

/** A landing-page WebView loaded ahead for an SSP offer; the offer destroys it with itself. */
public class SspWebViewWrapper {
    public SspAdOffer mAdOffer;
    public WebView webView;

    public SspWebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    public void setMAdOffer(SspAdOffer adOffer) {
        this.mAdOffer = adOffer;
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        mAdOffer = null;
    }
}
