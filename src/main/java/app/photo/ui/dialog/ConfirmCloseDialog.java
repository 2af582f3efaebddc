/*
 * Shows a plain dialog with confirm and close buttons, a description text and a title image, and
 * forwards clicks and the back key to a Listener2. The constructor sets the content view, then the
 * window, then the view lookups, and the setters depend on that order.
 */
package app.photo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import util.ClickTracker;
import com.lanvorio.mmcameracts.R;
import app.camera.ClickGuard;

public class ConfirmCloseDialog extends Dialog implements View.OnClickListener {
    /**
     * Filled in by initViews; while null, setDescText and setTitleImage silently do nothing.
     */
    public TextView descView;
    public Listener2 listener;
    public ImageView titleImage;

    public void setDescText(int i) {
        TextView textView = this.descView;
        if (textView != null) {
            textView.setText(i);
        }
    }

    public void setTitleImage(int i) {
        ImageView imageView = this.titleImage;
        if (imageView != null) {
            imageView.setImageResource(i);
        }
    }

    /**
     * onConfirm comes from the confirm button, while onCancel comes from both the close button and
     * the back key.
     */
    public interface Listener2 {
        void onCancel();

        void onConfirm();
    }

    public ConfirmCloseDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        // The content has to be set before initViews, because findViewById searches this layout.
        setContentView(R.layout.resource_not_support_dialog_layout);
        initWindow();
        initViews();
    }

    public void setListener(Listener2 listener2) {
        this.listener = listener2;
    }

    public final void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.square_moment_report_dialog_style);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(false);
        // The back key cancels the dialog, but a touch outside it does not.
        setCancelable(true);
    }

    public final void initViews() {
        // The dialog itself is the click listener for both buttons, and onClick tells them apart
        // by view id.
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        descView = (TextView) findViewById(R.id.desc_view);
        titleImage = (ImageView) findViewById(R.id.img_title);
    }

    @Override
    public void onBackPressed() {
        // With cancelable set to true, super cancels the dialog before the listener is told.
        super.onBackPressed();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_btn) {
            // When ClickGuard.canClick returns false, the method returns early and skips both the
            // listener and ClickTracker.trackClick.
            if (!ClickGuard.canClick()) {
                return;
            }
            if (listener != null) {
                // Neither button closes the dialog here; closing is left to the listener.
                listener.onConfirm();
            }
        } else if (view.getId() == R.id.close_btn) {
            if (!ClickGuard.canClick()) {
                return;
            }
            if (listener != null) {
                listener.onCancel();
            }
        }
        // Runs for each click that passes the guard, and also for any other view routed to this
        // listener.
        ClickTracker.trackClick(this);
    }
}
