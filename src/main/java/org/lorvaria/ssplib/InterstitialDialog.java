package org.lorvaria.ssplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.camera.core.StringDecoder;

import android.text.TextUtils;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialDialog extends Dialog implements View.OnClickListener {
    public InterstitialDialog.IDialogEventListener iDialogEventListener;
    public final Activity activity;
    public final int themeInt;
    public final String mainImageUrl;

    @Override
    public void onClick(View v) {
        Integer viewId;
        if (v != null) {
            viewId = v.getId();
        } else {
            viewId = null;
        }

        int targetId = R.id.interstitial_main_image;
        if (viewId != null && viewId == targetId) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            InterstitialDialog.IDialogEventListener listener = this.iDialogEventListener;
            if (listener != null) {
                    listener.onAdClick();
            }
        } else {
            targetId = R.id.interstitial_close;

            if (viewId != null && viewId == targetId) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                this.dismiss();
            }
        }

    }

    private void initDialog() {
        this.setContentView(R.layout.layout_interstitial_view);
        ((ImageView)this.findViewById(R.id.interstitial_main_image)).setOnClickListener((View.OnClickListener)this);
        ((ImageView)this.findViewById(R.id.interstitial_close)).setOnClickListener((View.OnClickListener)this);
        this.setCanceledOnTouchOutside(false);
        this.setOnDismissListener((DialogInterface.OnDismissListener)(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface it) {
                InterstitialDialog.IDialogEventListener listener = InterstitialDialog.this.iDialogEventListener;
                if (InterstitialDialog.this.iDialogEventListener != null) {
                    listener.onAdClose();
                }

            }
        }));
        if (!TextUtils.isEmpty(mainImageUrl)) {
            Glide.with(this.activity).load(mainImageUrl).into((ImageView)this.findViewById(R.id.interstitial_main_image));
        }

    }

    public final void setOnICloseListener$ssplib_1_6_6_glide4xRelease(InterstitialDialog.IDialogEventListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, StringDecoder.decode(""));
        this.iDialogEventListener = listener;
    }

    public interface IDialogEventListener {
        void onAdClick();

        void onAdClose();
    }

    public InterstitialDialog(Activity activity, int themeInt, String mainImageUrl) {
        super(activity, themeInt);
        Intrinsics.checkParameterIsNotNull(activity, StringDecoder.decode(""));
        Intrinsics.checkParameterIsNotNull(mainImageUrl, StringDecoder.decode(""));
        this.activity = activity;
        this.themeInt = themeInt;
        this.mainImageUrl = mainImageUrl;
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes;
        if (window != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }

        // Full screen, centered
        if (attributes != null) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        if (attributes != null) {
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        if (attributes != null) {
            attributes.gravity = Gravity.CENTER;
        }

        Window currentWindow = this.getWindow();
        if (currentWindow != null) {
            currentWindow.setAttributes(attributes);
        }

        this.initDialog();
    }
}
