package app.camera.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.ad.base.admob.dialog.ThemedDialog;
import app.config4.FeatureConfig;
import kotlin.jvm.internal.Intrinsics;
import app.camera.core.StringDecoder;

/**
 * 顶部消息对话框：显示标题、消息和图标，点击内容视为确认，可定时自动关闭
 */
public final class MessageDialog2 extends ThemedDialog {
    public final Activity activity;
    public final String title;
    public final String message;
    public final int iconRes;
    public Listener2 listener;
    public boolean clicked;
    public View contentView;

    static {
        StringDecoder.decode("");
    }

    public MessageDialog2(Activity activity, String title, String message, @DrawableRes int iconRes) {
        super(activity, com.lanvorio.mmcameracts.R.style.yg);
        
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(title, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(message, StringDecoder.decode(""));
        
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.iconRes = iconRes;
        
        // 加载布局
        this.contentView = LayoutInflater.from(getContext())
                .inflate(com.lanvorio.mmcameracts.R.layout.ux, null);
    }

    public final Activity getActivity() {
        return activity;
    }

    public final MessageDialog2 setListener(Listener2 listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
        this.listener = listener;
        return this;
    }

    /**
     * 显示对话框，带自动消失功能
     */
    public final void showWithTimeout() {
        if (!isShowing()) {
            show();
            // 自动消失
            new Handler(Looper.getMainLooper()).postDelayed(
                () -> dismissIfShowing(this),
                FeatureConfig.getDismissDelaySeconds() * 1000L
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = contentView;
        Intrinsics.checkNotNull(view);
        setContentView(view);
        
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
        }
        
        // 设置窗口属性
        WindowManager.LayoutParams params = getWindow() == null
                ? null
                : getWindow().getAttributes();
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (params != null) {
            params.flags = 8;
        }
        
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setAttributes(params);
        }
        
        Window window3 = getWindow();
        if (window3 != null) {
            window3.setWindowAnimations(com.lanvorio.mmcameracts.R.style.y4);
        }
        
        setCanceledOnTouchOutside(false);
        bindViews();
        setCancelable(false);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void bindViews() {
        // 设置标题
        TextView titleView = (TextView) findViewById(com.lanvorio.mmcameracts.R.id.b3f);
        // 设置消息
        TextView messageView = (TextView) findViewById(com.lanvorio.mmcameracts.R.id.axj);
        
        boolean hasTitle = title.length() > 0;
        if (hasTitle) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        
        boolean hasMessage = message.length() > 0;
        if (hasMessage) {
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        
        // 关闭按钮
        ImageView closeButton = (ImageView) findViewById(com.lanvorio.mmcameracts.R.id.j5);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> onCancelClicked(this, v));
        }
        
        // 图标
        ImageView iconView = (ImageView) findViewById(com.lanvorio.mmcameracts.R.id.b81);
        if (iconView != null) {
            iconView.setImageDrawable(getContext().getDrawable(iconRes));
        }
        
        // 点击整个内容视图视为确认
        View confirmButton = contentView;
        if (confirmButton != null) {
            confirmButton.setOnClickListener(v -> onConfirmClicked(this, v));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Listener2 listener = this.listener;
        if (listener != null) {
            listener.onCancel(clicked);
        }
    }

    @Override
    public void onBackPressed() {
        // 空实现，禁用返回键
    }

    @Override
    public void show() {
        super.show();
        Listener2 listener = this.listener;
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void dismiss() {
        // 仅当Activity未销毁且对话框正在显示时才解除
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * 对话框回调接口
     */
    public interface Listener2 {
        void onClick();
        void onShow();
        void onCancel(boolean clicked);
    }

    public static final void dismissIfShowing(MessageDialog2 dialog) {
        Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode(""));
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static final void onCancelClicked(MessageDialog2 dialog, View v) {
        Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode(""));
        dialog.dismiss();
    }

    public static final void onConfirmClicked(MessageDialog2 dialog, View v) {
        Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode(""));
        Listener2 listener = dialog.listener;
        if (listener != null) {
            listener.onClick();
        }
        dialog.clicked = true;
    }
}
