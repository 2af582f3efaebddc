package app.wallpaper.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.common.util.AppInfoFacade;
import app.camera.core.Analytics;
import app.camera.core.StringDecoder;
import com.lanvorio.mmcameracts.R;
import app.ad.util.DisplayUtils;

public class WallpaperDialog extends Dialog {
    // 基础URL
    public static final String BASE_URL = StringDecoder.decode("");

    public String url;

    public WallpaperDialog(@NonNull Context context) {
        super(context, R.style.WallpaperDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_dialog);
        if (TextUtils.isEmpty(url)) {
            dismiss();
            return;
        }
        loadPage();
    }

    @Override
    public void dismiss() {
        if (!closing && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (containerLayout != null) {
                containerLayout.removeAllViews();
            }
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            Analytics.reportCodedEvent(StringDecoder.decode(""), null, StringDecoder.decode(""));
            super.dismiss();
        }
    }

    @Override
    public void show() {
        Analytics.reportNameOnly(StringDecoder.decode(""));
        super.show();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        WindowManager.LayoutParams windowParmas = window.getAttributes();
        windowParmas.width = AppInfoFacade.getContext().getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(AppInfoFacade.getContext(), 20.0F);//自定义宽度
        window.setAttributes(windowParmas);
    }

    // JavaScript接口类
    public static class JsBridge {
        public WallpaperDialog dialog;
        public Handler handler;

        public JsBridge(WallpaperDialog wallpaperDialog) {
            this.dialog = wallpaperDialog;
            this.handler = new Handler(Looper.getMainLooper());
        }

        @JavascriptInterface
        public void closeWindow() {
            Analytics.reportNameOnly(StringDecoder.decode(""));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.closing = true;
                        dialog.dismiss();
                    }
                    handler.removeCallbacksAndMessages(null);
                }
            });
            Analytics.reportMinimalEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public WebView webView;
    public FrameLayout containerLayout;
    public PageLoadListener listener;
    private boolean closing;

    public void setListener(PageLoadListener listener) {
        this.listener = listener;
    }

    public interface PageLoadListener {
        void onPageLoaded();
    }

    public final void loadPage() {
        containerLayout = findViewById(R.id.container);
        webView = containerLayout.findViewById(R.id.webView);
        // 启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

        // 创建JavaScript接口对象并添加到WebView
        webView.addJavascriptInterface(new JsBridge(this), StringDecoder.decode(""));

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完毕
                if (listener != null) {
                    listener.onPageLoaded();
                } else {
                    dismiss();
                }
            }
        });

        webView.loadUrl(BASE_URL + url);
    }

}
