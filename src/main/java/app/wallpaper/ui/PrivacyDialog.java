package app.wallpaper.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;
import app.camera.core.Analytics;
import com.lanvorio.mmcameracts.R;
import app.prefs.PrefsClient;

public class PrivacyDialog extends Dialog {
    public Callback2 callback;
    
    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.app_permission_dialog);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public static boolean shouldShowPrivacy() {
        int privacyAgreed = PrefsClient.getInt(AppInfoFacade.getContext(),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                0);
        return privacyAgreed == 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = AppInfoFacade.getContext().getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        Analytics.reportScreenView(StringDecoder.decode(""));
        super.show();
    }

    @Override
    public void dismiss() {
        if (callback != null) {
            callback = null;
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_dialog_privacy);
        initViews();
    }

    public final void initViews() {
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCancel();
                }
                Analytics.reportCodedEvent(StringDecoder.decode(""),null,StringDecoder.decode(""));
                dismiss();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onConfirm();
                }
                Analytics.reportCodedEvent(StringDecoder.decode(""),null,StringDecoder.decode(""));
                agreePrivacy(PrivacyDialog.this);
                dismiss();
            }
        });
    }

    public static void agreePrivacy(PrivacyDialog dialog) {
        dialog.savePrivacyAgreed();
    }

    public final void savePrivacyAgreed() {
        PrefsClient.putInt(AppInfoFacade.getContext(),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                1);
    }

    public interface Callback2 {
        void onConfirm();

        void onCancel();
    }
}
