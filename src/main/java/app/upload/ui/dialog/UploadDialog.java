/*
 * Builds a non-cancelable upload dialog, looks up its views once in onCreate, and forwards button
 * clicks and back presses to an optional Listener. showFailedState then switches the layout from
 * progress to a failed message with retry and no-retry buttons. The view fields are only filled in
 * onCreate, so showFailedState must run after the dialog has been created, for example after
 * show(); called earlier, it throws an uninitialized-property exception. Callers get instances
 * through the static create method or the shared Factory.
 */
package app.upload.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.share.CircleProgressView;

import com.lanvorio.mmcameracts.R;
import app.ad.util.DisplayUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Upload dialog based on the material upload dialog layout.
 */
public final class UploadDialog extends Dialog {
    /**
     * Callbacks for the dialog's buttons and back key; any of them may go unused, since every
     * dispatch first checks that a listener is set.
     */
    public interface Listener {
        void onClickRetry();

        // Called when the cancel or the "no retry" button is clicked.
        void onCancel();

        // Called when the dialog is closed with the back button.
        void onDismiss();
    }

    /**
     * All view fields stay null until onCreate assigns them from the layout.
     */
    public TextView noRetryView;
    public TextView retryView;
    public TextView stateTextView;
    public TextView progressTextView;
    public CircleProgressView progressBar;
    public ImageView cancelView;
    public ImageView stateImgView;
    public View stateContainer;
    public View operationContainer;
    public View mCropSubMenu;
    public ConstraintLayout uploadDialogContainer;
    public View line;

    /**
     * May be null; each click handler and onBackPressed read it at event time, so a listener set
     * after show() still receives events.
     */
    public Listener listener;

    public UploadDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * The marker is ignored; this behaves exactly like the one-argument constructor.
     */
    public UploadDialog(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    /**
     * Returns listener object reference.
     * @see Listener
     *
     * @return current listener
     */
    public final Listener getListener() {
        return this.listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        // Because onCreate calls setCancelable(false), the platform back handling here does not
        // cancel the dialog, but the listener is still told through onDismiss and can close it
        // itself.
        super.onBackPressed();
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before any findViewById call; otherwise every lookup
        // returns null and the following checks throw.
        this.setContentView(R.layout.mugc_layout_material_upload_dialog);
        View view = this.findViewById(R.id.upload_state_txt);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.upload_state_txt)");
        this.stateTextView = (TextView)view;
        view = this.findViewById(R.id.upload_state_img);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.upload_state_img)");
        this.stateImgView = (ImageView)view;
        View pb = this.findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(pb, "findViewById(R.id.progress_bar)");
        this.progressBar = (CircleProgressView) pb;
        view = this.findViewById(R.id.progress_text);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.progress_text)");
        this.progressTextView = (TextView)view;
        view = this.findViewById(R.id.cancel_button);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.cancel_button)");
        this.cancelView = (ImageView)view;
        view = this.findViewById(R.id.no_retry);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.no_retry)");
        this.noRetryView = (TextView)view;
        view = this.findViewById(R.id.retry);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.retry)");
        this.retryView = (TextView)view;
        view = this.findViewById(R.id.operation_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.operation_container)");
        this.operationContainer = view;
        view = this.findViewById(R.id.state_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.state_container)");
        this.stateContainer = view;
        view = this.findViewById(R.id.frame_layout);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.frame_layout)");
        this.mCropSubMenu = view;
        view = this.findViewById(R.id.upload_dialog_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.upload_dialog_container)");
        this.uploadDialogContainer = (ConstraintLayout)view;
        view = this.findViewById(R.id.line);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.line)");
        this.line = view;
        // Together these keep the dialog open on back press and outside touches, so it only closes
        // through the listener.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        TextView noRetryText = this.noRetryView;
        // This branch cannot run here, because the lookup above already threw if the view was
        // missing.
        if (noRetryText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noRetryView");
            throw null;
        }
        // Each lambda passes this dialog to a static handler, which reads the current listener
        // when the click happens.
        noRetryText.setOnClickListener(v -> onNoRetryClick(this, v));
        TextView retryText = this.retryView;
        if (retryText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("retryView");
            throw null;
        }
        retryText.setOnClickListener(v -> onRetryClick(this, v));

        // Init the cancel button click listener.
        ImageView cancele = this.cancelView;
        if (cancele == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelView");
            throw null;
        }
        cancele.setOnClickListener(v -> onCancelClick(this, v));

        DisplayUtils.dpToPx(this.getContext(), 27.0F);
    }

    /**
     * Sets listener for the UI events.
     * @see Listener
     *
     * @param listener new event listener
     */
    public final void setListener(Listener listener) {
        // Replaces any previous listener; passing null silences all callbacks without detaching
        // the click handlers.
        this.listener = listener;
    }

    /**
     * Public method of showing failed state.
     */
    public final void showFailedState() {
        // Every field below is set in onCreate, so each of these checks throws if this runs before
        // the dialog is created.
        TextView progressTextView = this.progressTextView;
        if (progressTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressTextView");
            throw null;
        }
        progressTextView.setVisibility(View.GONE);

        CircleProgressView progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressbar");
            throw null;
        }
        progressBar.setVisibility(View.GONE);

        View operation = this.operationContainer;
        if (operation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("operationView");
            throw null;
        }
        // The operation container holds the retry and no-retry buttons that replace the progress
        // display.
        operation.setVisibility(View.VISIBLE);

        ImageView cancelView = this.cancelView;
        if (cancelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelView");
            throw null;
        }
        // With cancel hidden, the user can only leave the failed state through retry, no-retry or
        // the back key.
        cancelView.setVisibility(View.GONE);

        String failed = this.getContext().getResources().getText(R.string.store_download_fail).toString();
        String retry = this.getContext().getResources().getText(R.string.store_tap_retry).toString();
        TextView stateTextView = this.stateTextView;
        if (stateTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateTextView");
            throw null;
        }
        // The two strings are joined with a bare comma, so texts "Failed" and "Tap to retry" show
        // as "Failed,Tap to retry".
        stateTextView.setText(failed + "," + retry);

        ImageView stateImgView = this.stateImgView;
        if (stateImgView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateImgView");
            throw null;
        }
        // Swaps the state image to the failure drawable in place of whatever the layout shows
        // during progress.
        stateImgView.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.upload_progress_failed_bg));
        View stateContainer = this.stateContainer;
        if (stateContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stateContainer");
            throw null;
        }
        // Clears any padding on the state container for the failed layout.
        stateContainer.setPadding(0, 0, 0, 0);
    }

    /**
     * Click listener for the `No retry` button.
     *
     * @param dialog dialog whose listener is notified
     * @param view clicked view
     */
    public static final void onNoRetryClick(UploadDialog dialog, View view) {
        // The parameter name checked is "this$0" because the dialog here plays the role of the
        // enclosing instance captured by the click lambda.
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Listener listener = dialog.getListener();
        if (listener != null) {
            // No-retry and the cancel button both map to onCancel, so the listener cannot tell
            // which one was pressed.
            listener.onCancel();
        }

    }

    /**
     * Click listener for the `Retry` button.
     *
     * @param dialog dialog whose listener is notified
     * @param view clicked view
     */
    public static final void onRetryClick(UploadDialog dialog, View view) {
        // A null dialog fails here before any listener is consulted.
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Listener listener = dialog.getListener();
        if (listener != null) {
            // The dialog stays open and its layout is unchanged; any reset after a retry is left
            // to the listener.
            listener.onClickRetry();
        }
    }

    /**
     * Click listener for the cancel button.
     *
     * @param dialog dialog whose listener is notified
     * @param view clicked view
     */
    public static final void onCancelClick(UploadDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Listener listener = dialog.getListener();
        if (listener != null) {
            // Same callback as the no-retry button; the dialog itself is not dismissed here.
            listener.onCancel();
        }

    }

    /**
     * Dialog instances factory class.
     */
    public static final class Factory {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns new upload dialog object reference
         *
         * @return new upload dialog object reference
         */
        public final UploadDialog create(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The null marker routes to the one-argument constructor; the returned dialog is not
            // yet shown and has no listener.
            return new UploadDialog(context, null);
        }
    }

    /**
     * Factory instance used by the static factory method.
     */
    public static final Factory FACTORY = new Factory();

    /**
     * Static method to return new instance of upload dialog.
     *
     * @param context calling context
     * @return new upload dialog instance
     */
    public static final UploadDialog create(Context context) {
        // Each call builds a new dialog through the shared FACTORY; the caller must set a listener
        // and call show() before showFailedState can be used.
        return FACTORY.create(context);
    }
}
