/*
 * Shows a centred dialog with a watch-video action and a native ad panel, while the subscribe row
 * is hidden. onCreateView sets up the window and back-key handling and inflates the layout.
 * onViewCreated then switches panel visibility, adjusts the watch-video row's top margin, loads
 * the native ad into the ad frame and binds the click handlers. Watch-video and subscribe taps
 * dismiss the dialog before running the matching host callback, while close and back only dismiss.
 */
package app.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.filter.camera.lite.R;

import app.ad.util.DisplayUtils;
import app.stats.bridge.EventReportKt;
import ads.cache2.NativeAdContainer2;
import ad.loader.AdTypeMapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 订阅 / 看视频选择弹窗：订阅入口隐藏，展示原生广告
 */
public final class SubscribeAdDialog extends DialogFragment
{
    /**
     * Optional prebuilt ad container. When it is null, onViewCreated builds a local one hosted in
     * the shot_ad_view frame, and that one is not stored back here.
     */
    public NativeAdContainer2 adContainer;
    public Function0<Unit> onWatchVideo;
    public Function0<Unit> onSubscribe;

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View container = this.getView();
        ((FrameLayout)(container == null ? (View) null : container.findViewById(R.id.shot_ad_view))).setVisibility(View.VISIBLE);
        container = this.getView();
        ((LinearLayout)(container == null ? (View) null : container.findViewById(R.id.ll_subscribe))).setVisibility(View.GONE);
        Context ctx = view.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "view.context");
        // A 20 dp top margin is converted to pixels for the current display. It is applied only
        // when the watch-video row's layout params are ConstraintLayout params; with any other
        // parent the margin is left unchanged.
        int margin = DisplayUtils.dpToPx(ctx, 20.0F);
        container = this.getView();
        ViewGroup.LayoutParams lp = ((RelativeLayout)(container == null ? (View) null : container.findViewById(R.id.ll_watch_video))).getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        if (lp instanceof ConstraintLayout.LayoutParams) {
            params = (ConstraintLayout.LayoutParams)lp;
        } else {
            params = null;
        }

        if (params != null) {
            params.topMargin = margin;
        }

        NativeAdContainer2 nativeAd = this.adContainer;
        if (nativeAd == null) {
            View adRoot = this.getView();
            // The fallback container uses the small shot banner style and the shot_ad_view frame
            // as its host view.
            nativeAd = new NativeAdContainer2(view.getContext(), 63, AdTypeMapper.toPixels(63), NativeAdContainer2.BannerStyle.SHOT_SMALL, (FrameLayout)(adRoot == null ? (View) null : adRoot.findViewById(R.id.shot_ad_view)));
        }

        // The ad is loaded and the operation_native_ad position event reported on every
        // onViewCreated, whether the container was supplied or built here.
        nativeAd.loadAd();
        EventReportKt.reportPositionEventDefault("operation_native_ad", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32766, null);
        View root = this.getView();
        ((LinearLayout)(root == null ? (View) null : root.findViewById(R.id.ll_subscribe))).setOnClickListener((v) -> {
            onSubscribeClick(this, v);
        });
        root = this.getView();
        ((RelativeLayout)(root == null ? (View) null : root.findViewById(R.id.ll_watch_video))).setOnClickListener((v) -> {
            onWatchVideoClick(this, v);
        });
        root = this.getView();
        ((ImageView)(root == null ? (View) null : root.findViewById(R.id.iv_close))).setOnClickListener((v) -> {
            onCloseClick(this, v);
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // The title feature must be requested before the dialog's content is set, so this
            // precedes the inflate below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        dialog = this.getDialog();
        Window window;
        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                Context context = window.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // 30 dp of horizontal decor padding leaves a gap at each side of the full-width,
                // content-height window. Colour 0 makes the window background transparent.
                int padding = DisplayUtils.dpToPx(context, 30.0F);
                window.getDecorView().setPadding(padding, 0, padding, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;

                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        dialog = this.getDialog();
        if (dialog != null) {
            // The listener returns true for every key, so all keys are consumed and only back
            // dismisses.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                return onDialogKey(this, dialogInterface, keyCode, event);
            });
        }

        View view = inflater.inflate(com.lanvorio.mmcameracts.R.layout.wq, container, false);
        return view;
    }

    public static final void onCloseClick(SubscribeAdDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Close only dismisses; neither host callback runs.
        this$0.dismissAllowingStateLoss();
    }

    public static final boolean onDialogKey(SubscribeAdDialog this$0, DialogInterface dialog, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this$0.dismissAllowingStateLoss();
        }

        return true;
    }

    public static final void onSubscribeClick(SubscribeAdDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The dialog is dismissed first and then the optional onSubscribe callback runs. With no
        // callback set, the tap just closes the dialog.
        this$0.dismissAllowingStateLoss();
        Function0 callback = this$0.onSubscribe;
        if (callback != null) {
            callback.invoke();
        }
    }

    public static final void onWatchVideoClick(SubscribeAdDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The dialog is dismissed first and then the optional onWatchVideo callback runs. With no
        // callback set, the tap just closes the dialog.
        this$0.dismissAllowingStateLoss();
        Function0 callback = this$0.onWatchVideo;
        if (callback != null) {
            callback.invoke();
        }
    }

    public SubscribeAdDialog() {
    }

    /**
     * 添加“观看视频”点击监听
     */
    public final void setOnWatchVideo(Function0<Unit> listener) {
        // The click handlers read this field at tap time, so the listener may be set before or
        // after the dialog is shown.
        this.onWatchVideo = listener;
    }

    public final Function0<Unit> getOnWatchVideo() {
        return this.onWatchVideo;
    }

    /**
     * 添加订阅点击监听
     */
    public final void setOnSubscribe(Function0<Unit> listener) {
        // Read at tap time like onWatchVideo, though the subscribe row is hidden by onViewCreated.
        this.onSubscribe = listener;
    }

    public final Function0<Unit> getOnSubscribe() {
        return this.onSubscribe;
    }
}
