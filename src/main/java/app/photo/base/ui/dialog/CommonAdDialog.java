/*
 * Shows a two-button dialog with an optional native ad below it. The title, message and button
 * labels come from the fragment arguments that Companion.create packs. The constructor decides
 * once whether the ad is hidden. onViewCreated fills in the text, wires up the buttons, and then
 * either hides the ad layout or posts layoutAd so the ad is sized after the content container has
 * a width. Both buttons pass through ClickGuard, dismiss the dialog and then call the caller's
 * listener; cancel also sets the shared DialogControl dismissed flag.
 */
package app.photo.base.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvorio.mmcameracts.R;

import app.ad.util.DisplayUtils;
import app.model3.JuheConfig;
import app.photo.base.ui.DialogControl;
import app.photo.ui.dialog.BaseDialogFragment;
import app.photo.base.ui.ad.AdPreloader;
import ads.cache2.NativeAdContainer2;
import ad.loader.AdTypeMapper;
import ads.cache2.CacheAdLoader;
import app.camera.ClickGuard;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 通用对话框
 */
public final class CommonAdDialog extends BaseDialogFragment {

    /**
     * Shared factory; build dialogs with instance.create so the text travels in the arguments and
     * can be read back in onViewCreated.
     */
    public static final Companion instance = new Companion(null);

    /**
     * 确认按钮监听
     */
    public View.OnClickListener confirmListener;

    /**
     * 取消按钮监听
     */
    public View.OnClickListener cancelListener;

    // 广告相关 ----

    public final int adType = 99;

    @Override
    public int getLayoutId() {
        return R.layout.w8;
    }

    /**
     * Optional prepared ad container. When it is null, layoutAd builds a new NativeAdContainer2
     * for adType in the LARGE2 style inside the ad layout.
     */
    public NativeAdContainer2 adLoader;
    /**
     * Fixed when the object is constructed, so later changes to the blocked flag or to the ad
     * cache do not affect an existing dialog instance.
     */
    public boolean hideAd;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public CommonAdDialog() {
        // The ad is hidden if ads are blocked or if the cache reports no ad available for adType.
        hideAd = JuheConfig.isBlocked() || !CacheAdLoader.getInstance().isAvailable(adType);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing key reads as empty text, but with no arguments at all each value is null, and
        // setText(null) then shows an empty view.
        String title = getArguments() == null ? null : getArguments().getString("extra_title", "");
        String content = getArguments() == null ? null : getArguments().getString("extra_arg1", "");
        String confirm = getArguments() == null ? null : getArguments().getString("extra_arg2", "");
        String cancel = getArguments() == null ? null : getArguments().getString("extra_arg3", "");

        TextView tvTitle = getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }

        TextView tvContent = getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.tvContent);
        if (tvContent != null) {
            tvContent.setText(content);
        }

        TextView tvConfirm = getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.tvConfirm);
        if (tvConfirm != null) {
            // Clicks route through the static onConfirmClick, so the guard, dismissal and listener
            // order are kept in one method.
            tvConfirm.setOnClickListener(it -> onConfirmClick(CommonAdDialog.this, it));
            tvConfirm.setText(confirm);
        }

        TextView tvCancel = getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.tvCancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(it -> onCancelClick(CommonAdDialog.this, it));
            tvCancel.setText(cancel);
        }

        FrameLayout adLayout = getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.ad_view_layout);
        if (adLayout != null) {
            if (hideAd) {
                adLayout.setVisibility(View.GONE);
            } else {
                // 等内容容器布局完成后再布局广告
                LinearLayout llContainer = getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.llContainer);
                if (llContainer != null) {
                    // Posting runs layoutAd after the current layout pass, so
                    // llContainer.getWidth() returns its measured width rather than 0.
                    llContainer.post(() -> layoutAd(adLayout, CommonAdDialog.this));
                }
            }
        }

        // 预加载广告
        if (JuheConfig.isBannerEnabled()) {
            AdPreloader.preload(getContext(), 110);
        }
    }

    /**
     * Sizes the ad layout from the content width: the ad is 24dp wider than the content, its
     * height follows a fixed 349:672 ratio, and 58dp is added for the button row. Once sized, it
     * loads an ad into the layout.
     */
    public static void layoutAd(FrameLayout it, CommonAdDialog thiz) {
        it.setVisibility(View.VISIBLE);
        int total = DisplayUtils.getScreenSize(it.getContext()).x;
        int container = DisplayUtils.dpToPx(it.getContext(), 48F);
        int padding = DisplayUtils.dpToPx(it.getContext(), 48F);
        // Fallback width is the screen width minus 48dp twice; it is used only when llContainer
        // cannot be found.
        int width = total - container - padding;
        LinearLayout llContainer = thiz.getView() == null ? null : thiz.getView().findViewById(com.filter.camera.lite.R.id.llContainer);
        int contentWidth = width;
        if (llContainer != null) {
            contentWidth = llContainer.getWidth();
        }
        int adPadding = DisplayUtils.dpToPx(it.getContext(), 24F);
        int adWidth = contentWidth + adPadding;
        // Integer math truncates. For example, with a content width of 900px and 24dp equal to
        // 72px, adWidth is 972 and adHeight is 972*349/672 = 504.
        int adHeight = adWidth * 349 / 672;
        int buttonHeight = DisplayUtils.dpToPx(it.getContext(), 58F);
        it.getLayoutParams().width = adWidth;
        // With 58dp equal to 174px, the layout height in that example becomes 504 + 174 = 678.
        it.getLayoutParams().height = adHeight + buttonHeight;

        NativeAdContainer2 adContainer = thiz.adLoader;
        if (adContainer == null) {
            adContainer = new NativeAdContainer2(it.getContext(), thiz.adType, AdTypeMapper.fromType(thiz.adType), NativeAdContainer2.BannerStyle.LARGE2, it);
        }
        // The ad loads whether the container was prepared in advance or was just created here.
        adContainer.loadAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 确认按钮点击事件
     */
    public static void onConfirmClick(CommonAdDialog thiz, View it) {
        // Taps rejected by ClickGuard return before anything is dismissed or any listener runs.
        if (!ClickGuard.isAllowed()) return;

        // 隐藏
        thiz.dismissAllowingStateLoss();

        // The listener runs after dismissal has been requested, so it should not depend on the
        // dialog still being visible.
        if (thiz.confirmListener != null) {
            thiz.confirmListener.onClick(it);
        }
    }

    /**
     * 取消按钮点击事件
     */
    public static void onCancelClick(CommonAdDialog thiz, View it) {
        if (!ClickGuard.isAllowed()) return;

        // Only the cancel path sets this shared flag, and it sets it before dismissing.
        DialogControl.INSTANCE.setDismissed(true);
        thiz.dismissAllowingStateLoss();
        if (thiz.cancelListener != null) {
            thiz.cancelListener.onClick(it);
        }
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 创建对话框实例
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * These keys must match the ones read in onViewCreated. Because the text is stored as
         * arguments, the fragment framework restores it if the dialog is recreated.
         */
        public CommonAdDialog create(@NonNull String title, @NonNull String content, @NonNull String confirm, @NonNull String cancel) {
            CommonAdDialog confirmDialog = new CommonAdDialog();
            Bundle bundle = new Bundle();
            bundle.putString("extra_title", title);
            bundle.putString("extra_arg1", content);
            bundle.putString("extra_arg2", confirm);
            bundle.putString("extra_arg3", cancel);
            confirmDialog.setArguments(bundle);
            return confirmDialog;
        }
    }
}
