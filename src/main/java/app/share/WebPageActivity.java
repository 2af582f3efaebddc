/*
 * Hosts a web page in a TercelWebView and, when the extra_tag flag is set, installs native hooks
 * in PluginRegistry and a JsBridgeManager: camera-permission checks, image saving, share dialogs,
 * WeChat link sharing and payment, and calendar reminders. onCreate reads the intent extras first.
 * bindViews then looks up the views, and setupWebView configures and loads the page, so each step
 * relies on fields the earlier ones fill. Hooks registered with the singleton registry write
 * shared fields such as imagePath and the reminder fields, which the share dialog and the
 * permission-result paths read back later. onDestroy undoes the registrations and tears down the
 * bridge and the WebView.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.lite.utils.VipGoodsGroup;
import com.google.gson.Gson;
import com.lanvorio.mmcameracts.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

import app.core.CommandHandler;
import app.core.PermissionRequest2;
import app.core.PermissionResult;
import app.pay.wechat.PayCallback;
import app.module.wechat.WechatPayListener;
import app.pay.wechat.WechatPay;
import app.pay.wechat.WechatPayRes;
import app.plugin.api.EventDispatcher;
import app.plugin.api.FlagSupplier;
import app.plugin.api.PluginRegistry;
import app.plugin.api.StringValidator;
import app.core.common.base.BaseLayoutActivity;
import app.lazyload.common.toast.ToastUtils;
import app.deeplink.init.BitmapCache;
import app.camera.CalendarReminder;
import app.ui.page.camera.storage.StorageUtils;
import app.camera.VipRepository;
import app.feature.share.ui.dialog.ShareDialogFragment;
import app.webview.bridge.JsBridgeManager;
import app.webview.ext.ActivityWebHandler;
import base.scheme.core.core.core.UrlSchemeHandler;
import photo.wxshare.helper.ShareMedia;
import photo.wxshare.helper.wechat.WeChatHelper;

public class WebPageActivity extends BaseLayoutActivity {

    /**
     * Page title and address come from the extra_title and extra_url extras; the title is shown
     * only when the title bar is enabled.
     */
    public String title;
    public String url;

    /**
     * Read from extra_tag, default true; it gates every PluginRegistry hook, the JS bridge and
     * their removal in onDestroy.
     */
    public boolean tagEnabled;

    /**
     * Read from usIAPPlugin, default true; it decides whether setupWebView registers the goods API
     * with IAPPlugin.
     */
    public boolean iapEnabled;

    /**
     * Path of the last image written by the validator hooks. The share factory reads it when it
     * builds a dialog, so a share uses the most recently saved image, or null if none was saved.
     */
    public String imagePath;

    /**
     * Reminder arguments kept from onAddReminder so the permission callback and onActivityResult
     * can add the reminder after the user answers; reminderEnd holds the repeat argument and
     * reminderAlarm the reminder argument.
     */
    public String reminderTitle;
    public String reminderDesc;
    public String reminderStart;
    public String reminderAlarm;
    public String reminderEnd;

    public TercelWebView webView;
    public TextView     titleView;
    public RelativeLayout titleBar;
    public LoadingView2     progressView;
    public TextView     loadingLabel;
    /**
     * Read from display_title_bar, default true; the title bar is made visible only when this is
     * set.
     */
    public boolean showTitleBar;

    @Override
    public int getLayoutId() {
        return R.layout.am;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // calendar permission request issued by onAddReminder
        if (requestCode == 100000) {
            // Any state above -1 counts as permitted, the inverse of the below-zero test
            // onAddReminder uses to decide whether to ask.
            if ( CalendarReminder.INSTANCE.getPermissionState() > -1) {
                CalendarReminder.INSTANCE.addReminder(
                    WebPageActivity.this,
                    reminderTitle, reminderDesc,
                    reminderStart, reminderEnd, reminderAlarm);
            }
        }
        // Every result, calendar or not, is also handed to the WebView.
        if ( webView != null ) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // History navigation comes first; the activity considers closing only when there is no
        // page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (Build.VERSION.SDK_INT >= 19 ) {
            // the page may veto leaving by setting window.chaosWebViewGoBackEnable to false
            webView.evaluateJavascript(
                "javascript:window.chaosWebViewGoBackEnable",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // evaluateJavascript delivers the result JSON-encoded, so only a literal
                        // boolean false matches. An undefined flag arrives as "null", and the
                        // activity closes.
                        if ( !"false".equals(s)) {
                            WebPageActivity.super.onBackPressed();
                        }
                    }
                });
        } else {
            // Below API 19 the page cannot be asked, so back always closes.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before bindViews and setupWebView because setupWebView uses title, url,
        // showTitleBar, tagEnabled and iapEnabled.
        title = getIntent().getStringExtra("extra_title");
        url = getIntent().getStringExtra("extra_url");
        tagEnabled = getIntent().getBooleanExtra("extra_tag", true);
        iapEnabled = getIntent().getBooleanExtra("usIAPPlugin", true);
        showTitleBar = getIntent().getBooleanExtra("display_title_bar", true);

        // bindViews must run first because setupWebView dereferences webView, titleBar and
        // titleView.
        bindViews();
        setupWebView();
        // The keyboard starts hidden, and the window resizes when it opens.
        getWindow().setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if ( tagEnabled ) {
            PluginRegistry.INSTANCE.setFlagSupplier(new FlagSupplier() {
                @Override
                public boolean isEnabled() {
                    // Returns true only when the camera permission is already granted. Otherwise
                    // it opens PermissionActivity and returns false at once, so the caller must
                    // ask again after the user answers.
                    PermissionRequest2 request = PermissionRequest2.create(WebPageActivity.this);
                    PermissionResult result = request.checkPermission("android.permission.CAMERA");
                    if ( PermissionResult.GRANTED == result) {
                        return true;
                    } else {
                        PermissionActivity.startRequest(
                            WebPageActivity.this, 1, "", true);
                        return false;
                    }
                }
            });

            // The lambda's title and url parameters shadow the fields, but imagePath is the field,
            // read at the moment the factory is called.
            PluginRegistry.INSTANCE.setShareFactory((title, desc, url, imageUrl, invoker) -> new ShareDialogFragment(
              title, imagePath, desc, url, imageUrl, invoker).showIn(WebPageActivity.this));

            PluginRegistry.INSTANCE.setValidator(new StringValidator() {
                @Override
                public boolean saveImage(String contents) {
                    try {
                        // Content that does not decode to a bitmap returns false; any exception
                        // from decoding or writing is swallowed and also yields false.
                        Bitmap bitmap = BitmapCache.INSTANCE.decodeBase64(contents);
                        if (bitmap == null) {
                            return false;
                        }
                        imagePath = StorageUtils.createImageFilePath(WebPageActivity.this, ".jpg");
                        BitmapCache.INSTANCE.saveToFile(WebPageActivity.this, bitmap, imagePath);
                        return true;
                    } catch (Exception e) {
                        // ignore
                    }
                    return false;
                }

                @Override
                public boolean saveImageFromUrl(String imageUrl) {
                    try {
                        String path = StorageUtils.createImageFilePath(WebPageActivity.this, ".jpg");
                        FutureTarget<Bitmap> target = Glide.with(WebPageActivity.this).asBitmap()
                            .load(imageUrl).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                        // get() blocks the calling thread until Glide has loaded the full-size
                        // bitmap and throws if loading fails, which lands in the catch.
                        Bitmap bitmap = target.get();
                        if (bitmap == null) {
                            return false;
                        }

                        BitmapCache.INSTANCE.saveToFile(WebPageActivity.this, bitmap, path);
                        // imagePath is updated only after the file is written, so a failed
                        // download keeps the previous path.
                        imagePath = path;

                        return true;
                    } catch (Exception e) {
                        // ignore
                    }
                    return false;
                }
            });

            PluginRegistry.INSTANCE.setDispatcher(new EventDispatcher() {
                @Override
                public void onShareLink(@NonNull String message,
                                        @NonNull String desc,
                                        @NonNull String url) {
                    // A bundled mipmap resource is decoded to serve as the thumbnail of the shared
                    // web page.
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.c);
                    WeChatHelper.Companion.getInstance().sendToWeChat(
                      WebPageActivity.this,
                      ShareMedia.createWebpage(false, url, icon, message, desc),
                      () -> {
                          ToastUtils.show(WebPageActivity.this,
                            String.format(getString(R.string.akl), getString(R.string.aun)));
                          return null;
                      });
                }

                @Override
                public boolean onAddReminder(@NonNull String title, @NonNull String content,
                                             @NonNull String start, @NonNull String reminder, @NonNull String repeat) {
                    // All five arguments are saved first so a later permission grant can replay
                    // the call.
                    reminderEnd = repeat;
                    reminderDesc = content;
                    reminderStart = start;
                    reminderAlarm = reminder;
                    reminderTitle = title;
                    // A negative state means calendar access is not yet granted. The request is
                    // started and false is returned immediately; the reminder is added later in
                    // onGranted if the user agrees.
                    if ( CalendarReminder.INSTANCE.getPermissionState() < 0 ) {
                        PermissionRequest2.create(WebPageActivity.this)
                            .requestPermissions(
                            new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"})
                            .setCallback(new CommandHandler() {
                                @Override
                                public void onGranted(String[] permissions) {
                                    CalendarReminder.INSTANCE.addReminder(
                                        WebPageActivity.this,
                                        reminderTitle, reminderDesc,
                                        reminderStart, reminderEnd, reminderAlarm);
                                }
                            })
                            .start();
                        return false;
                    }
                    // Argument order matches the replayed calls: start, then repeat (kept as
                    // reminderEnd), then reminder (kept as reminderAlarm).
                    return CalendarReminder.INSTANCE.addReminder(
                        WebPageActivity.this, title, content, start, repeat, reminder);
                }

                @Override
                public void onPay(@NonNull String platform,
                                  @NonNull String noncestr,
                                  @NonNull String prepayid,
                                  @NonNull String packageValue,
                                  @NonNull String partnerid,
                                  @NonNull String timestamp,
                                  @NonNull String sign,
                                  @NonNull String orderId) {
                    // The app id, key and partner id are fixed strings; the remaining order fields
                    // are passed through from the page as given.
                    WechatPay.INSTANCE.pay(WebPageActivity.this,
                        new WechatPayRes("YOUR_WECHAT_APP_ID",
                            "YOUR_WECHAT_API_KEY",
                            "YOUR_WECHAT_PARTNER_ID",
                            noncestr,
                            prepayid,
                            packageValue,
                            partnerid,
                            timestamp,
                            sign,
                            orderId),
                        new PayCallback() {
                          // An error and a missing WeChat app both produce the same toast.
                          @Override
                          public void onError() {
                            ToastUtils.show(WebPageActivity.this,
                                String.format(getString(R.string.akl), getString(R.string.aun)));
                          }

                          @Override
                          public void onNotInstalled() {
                            ToastUtils.show(WebPageActivity.this,
                                String.format(getString(R.string.akl), getString(R.string.aun)));
                          }
                        });
                }
            });

            WechatPay.INSTANCE.addListener(new WechatPayListener() {});
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The hooks are anonymous classes holding this activity, so they are removed from the
        // singleton registry under the same flag that added them.
        if ( tagEnabled ) {
            PluginRegistry.INSTANCE.setFlagSupplier(null);
            PluginRegistry.INSTANCE.setShareFactory(null);
            PluginRegistry.INSTANCE.setValidator(null);
            WechatPay.INSTANCE.addListener(null);
            PluginRegistry.INSTANCE.setDispatcher(null);
        }
        // bridgeManager is nulled after destroy so it is not destroyed a second time.
        if (bridgeManager != null) {
            bridgeManager.destroy();
            bridgeManager = null;
        }
        if ( webView != null ) {
            // The WebView is torn down last, after the bridge that refers to it.
            webView.destroyWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle calls are forwarded so the WebView pauses and resumes with the activity.
        if ( webView != null ) {
            webView.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if ( webView != null ) {
            webView.onResume();
        }
    }

    /**
     * Created only when tagEnabled; otherwise it stays null, which onDestroy checks.
     */
    public JsBridgeManager bridgeManager = null;

    public final void closePage() {
        finish();
    }

    public final void setupWebView() {
        if (showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        // PageLoadClient drives the loading indicator and routes scheme links.
        webView.setBrowserCallback(new PageLoadClient(this));
        // Lets page media start without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if ( tagEnabled ) {
            // The bridge shares the WebView's own clients and registers IAPPlugin under the name
            // IAP before init.
            bridgeManager = new JsBridgeManager();
            bridgeManager.setWebView(webView);
            bridgeManager.setActivity(this);
            bridgeManager.setWebViewClient(webView.getTercelWebViewCient());
            bridgeManager.setWebChromeClient(webView.getTercelWebChromeClient());
            bridgeManager.addPlugin("IAP", IAPPlugin.class);
            bridgeManager.init();
        }
        if (iapEnabled) {
            // isInstalled and isSupport always report true. godsList answers with the groups from
            // VipRepository under the key list, wrapped as a success result.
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
                public void godsList(@Nullable JSONObject json, @NonNull IAPCommonApi.IAPCallback callback) {
                    List<VipGoodsGroup> groups = VipRepository.INSTANCE.getVipGoodsGroups();
                    new Gson().toJson(groups);
                    HashMap<String, Object> property = new HashMap<>();
                    property.put("list", groups);
                    new Gson().toJson(groups);
                    callback.onResult(IAPResult.success(property));
                }

                @Override
                public void buyGoods(int i, String s, @NonNull IAPCommonApi.IAPCallback iapCallback) {

                }
            });
        }
        // Remote debugging of page contents is switched on only for debuggable builds on API 19
        // and up.
        if ( Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
        // Loading is the last step, so the callback, bridge and IAP API are in place before the
        // page runs.
        webView.loadUrl(url);
    }

    public final void bindViews() {
        webView = findViewById(R.id.a5s);
        titleView = findViewById(R.id.atf);
        titleBar = findViewById(R.id.at7);
        progressView = findViewById(R.id.id);
        loadingLabel = findViewById(R.id.azr);
        // This view finishes the activity directly, bypassing the WebView history handling in
        // onBackPressed.
        findViewById(R.id.ate).setOnClickListener(v -> closePage());
    }

    /**
     * An inner class, so it can reach progressView and loadingLabel of the enclosing activity;
     * context is used only to open scheme links.
     */
    public class PageLoadClient extends ActivityWebHandler {

        public Context context;

        public PageLoadClient(Context context) {
            this.context = context;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Both views are null-checked, so pages still load when either view is absent.
            if (progressView != null) {
                progressView.show();
            }
            if (loadingLabel != null) {
                loadingLabel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressView != null) {
                // The indicator hides one second after the page finishes. The label hides with it,
                // but only when progressView exists.
                progressView.postDelayed(()->{
                    progressView.hide();
                    if (loadingLabel != null) {
                        loadingLabel.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When UrlSchemeHandler maps the link to a non-empty address, that address is opened
            // through the handler, and returning true stops the WebView from loading the original.
            // Otherwise the base class decides.
            String vendorUrl = UrlSchemeHandler.parse(url);
            if (!TextUtils.isEmpty(vendorUrl)) {
                UrlSchemeHandler.open(context, vendorUrl);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
