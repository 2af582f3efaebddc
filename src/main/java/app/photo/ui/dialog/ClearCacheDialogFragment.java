/*
 * Shows a centered confirmation dialog for clearing cached data, with an image in a row that acts
 * as a checkbox when the row is tapped. onCreateView styles the dialog window with no title, 30dp
 * side padding, full width, wrapped height, a transparent background and an animation, and makes
 * it non-cancelable before inflating the layout. onViewCreated sets the title and wires the row,
 * confirm and cancel clicks to the static handlers. Confirm reports an event with the check state
 * as "1" or "0", passes that state to the listener if one was set, then dismisses, while cancel
 * only reports and dismisses.
 */
package app.photo.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.common.util.AppInfoFacade;

import org.lorvaria.mediation.ssp.R;

import app.ad.util.DisplayUtils;
import app.stats.bridge.EventReportKt;

import kotlin.jvm.internal.Intrinsics;

public final class ClearCacheDialogFragment extends DialogFragment {

    /**
     * Receives the check state on confirm; if it stays null, confirm still reports and dismisses.
     */
    public OnConfirmListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The no-title feature is requested before the layout is inflated and set as content.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        final Dialog dialog1 = getDialog();
        Window window = null;
        if (dialog1 == null) {
            window = null;
        } else {
            window = dialog1.getWindow();
        }
        // With no dialog or window, no view is returned, so the fragment shows no content.
        if (window == null) {
            return null;
        }
        // A 30dp inset on each side keeps the MATCH_PARENT width away from the screen edges.
        window.getDecorView().setPadding(DisplayUtils.dpToPx(AppInfoFacade.getAppContext(), 30.0F), 0, DisplayUtils.dpToPx(AppInfoFacade.getAppContext(), 30.0F), 0);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // The transparent background replaces the default dialog frame, so only the inflated
        // layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);
        final Dialog dialog2 = getDialog();
        // With back-press and outside taps both disabled, only the confirm and cancel buttons
        // close the dialog.
        if (dialog2 != null) {
            dialog2.setCancelable(false);
        }
        final Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(com.lanvorio.mmcameracts.R.layout.vx, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        final String title = getString(com.lanvorio.mmcameracts.R.string.ek);
        ((TextView) getView().findViewById(com.filter.camera.lite.R.id.tvTitle)).setText(title);
        // Tapping the whole row, not just the image, flips the check.
        getView().findViewById(com.filter.camera.lite.R.id.llContainsDownload).setOnClickListener(v -> {
            toggleCheck(this, v);
        });
        getView().findViewById(com.filter.camera.lite.R.id.tvConfirm).setOnClickListener(v -> {
            handleConfirm(this, v);
        });
        getView().findViewById(com.filter.camera.lite.R.id.tvCancel).setOnClickListener(v -> {
            handleCancel(this, v);
        });
    }

    /**
     * Inverts ivCheck's selected state; that state is the only place the choice is stored, and
     * handleConfirm reads it back.
     */
    public static final void toggleCheck(final ClearCacheDialogFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((ImageView) this$0.getView().findViewById(com.filter.camera.lite.R.id.ivCheck)).setSelected(!((ImageView) this$0.getView().findViewById(com.filter.camera.lite.R.id.ivCheck)).isSelected());
    }

    public static final void handleConfirm(final ClearCacheDialogFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The fourth argument carries the check state, "1" when ivCheck is selected and "0"
        // otherwise.
        EventReportKt.reportDetailEventDefault(
                "clear_cache_dialog",
                "",
                "ok_btn",
                ((ImageView) this$0.getView().findViewById(com.filter.camera.lite.R.id.ivCheck)).isSelected() ? "1" : "0",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                131056,
                null
        );
        // ivCheck is read again here, so the listener gets the same state that was just reported.
        if (this$0.listener != null) {
            this$0.listener.onConfirm(((ImageView) this$0.getView().findViewById(com.filter.camera.lite.R.id.ivCheck)).isSelected());
        }
        // Dismisses whether or not a listener was set.
        this$0.dismiss();
    }

    public static final void handleCancel(final ClearCacheDialogFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EventReportKt.reportDetailEventDefault(
                "clear_cache_dialog",
                "",
                "cancel",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                131064,
                null
        );
        // Cancel never calls the listener, so the caller hears nothing when the dialog is
        // dismissed this way.
        this$0.dismiss();
    }

    /**
     * Replaces any earlier listener; a null argument fails the parameter check.
     */
    public final void setOnConfirmListener(@NonNull OnConfirmListener onConfirmListener) {
        Intrinsics.checkNotNullParameter(onConfirmListener, "onConfirmListener");
        this.listener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(boolean containsDownload);
    }
}
