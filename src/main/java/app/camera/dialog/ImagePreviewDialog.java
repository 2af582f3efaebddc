/*
 * Shows one image full screen in a dialog with a white background and a close button. onCreateView
 * configures the dialog window and key handling before inflating the layout. onViewCreated then
 * wires the close button and loads the image named by the "image_path" argument through Glide. The
 * close button and the back key both end in closePreview.
 */
package app.camera.dialog;

import android.app.Dialog;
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
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.filter.camera.lite.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 全屏图片预览弹窗，图片路径由参数 "image_path" 传入
 */
public final class ImagePreviewDialog extends DialogFragment
{
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View v1 = this.getView();
        // The close button is looked up through getView(), and the null checks mean a layout
        // without that id just leaves the button unbound.
        ImageView closeView = (ImageView)(v1 == null ? (View) null : v1.findViewById(R.id.iv_complete_preview_close));
        if (closeView != null) {
            closeView.setOnClickListener((v) -> onCloseClick(this,
                    v));
        }
        View root = this.getView();
        ImageView previewView = (ImageView)(root == null ? (View) null : root.findViewById(R.id.iv_complete_preview));
        if (previewView != null) {
            // The path comes from the fragment arguments, and with no arguments Glide is handed
            // null. Disk caching is off, so the file at that path is read again on each show
            // rather than served from Glide's disk cache.
            RequestBuilder glideRequest = Glide.with(view.getContext())
                    .load(this.getArguments() != null ? this.getArguments().getString("image_path") : null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            glideRequest.into(previewView);
        }
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // The title feature has to be requested before the dialog's content is set, which is
            // why this runs before the layout is inflated and returned.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        dialog = this.getDialog();
        Window window;
        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                // Drops the decor padding and asks for a full-width, full-height centred window;
                // -1 as a colour int is opaque white.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.CENTER;

                window.setBackgroundDrawable(new ColorDrawable(-1));
            }
        }

        dialog = this.getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                return onPreviewKey(this, dialogInterface, keyCode, event);
            });
        }

        View v = inflater.inflate(com.lanvorio.mmcameracts.R.layout.vz, container, false);
        return v;
    }

    public void show(final FragmentManager manager, final String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");

        try {
            // Any exception from the show transaction is swallowed, so a failed show leaves the
            // dialog hidden without reaching the caller.
            super.show(manager, tag);
        } catch (Exception e) {
        }

    }

    public static final void onCloseClick(ImagePreviewDialog this$0, View view) {

        this$0.closePreview();
    }

    public static final boolean onPreviewKey(ImagePreviewDialog this$0, DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this$0.closePreview();
        }

        // True is returned for every key, so the dialog consumes all key events and only back
        // closes it.
        return true;
    }

    /**
     * 关闭预览窗
     */
    public final void closePreview() {
        // Allowing state loss lets the preview close even after the host has saved its state,
        // where a plain dismiss would throw.
        this.dismissAllowingStateLoss();
    }
}
