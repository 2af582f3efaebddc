/*
 * Full-screen loading dialog that cannot be cancelled by the user, forwarding text and progress to
 * a LoadingView. Text set before the view exists is kept in loadingText and applied in
 * onViewCreated, but progress set before then is lost because only the live view holds it.
 * onCreateView styles the dialog window before inflating the layout. show swallows any exception,
 * and dismiss always uses the state-loss-tolerant variant.
 */
package app.ad.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.share.LoadingView;

import com.lanvorio.mmcameracts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadingDialogFragment extends DialogFragment {
    public LoadingView loadingView;
    public String loadingText = "";

    public final void setLoadingText(String stringPlus) {
        // Null is stored as an empty string so the length check in onViewCreated works. The raw
        // value, null included, is still passed to a view that already exists.
        this.loadingText = stringPlus == null ? "" : stringPlus;
        LoadingView loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.setLoadingText(stringPlus);
        }
    }

    /**
     * Progress is not stored, so calls made before onViewCreated have no effect.
     */
    public final void setLoadingProgress(int i) {
        LoadingView loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.setLoadingProgress(i);
        }
    }

    public final void setCloseListener(Function0<Unit> listener) {
    }

    @Override 
    public void dismiss() {
        // Every dismiss goes through dismissAllowingStateLoss, so closing after the host has saved
        // its state does not throw IllegalStateException.
        dismissAllowingStateLoss();
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialog2 = getDialog();
        Window window = null;
        if (dialog2 == null) {
            window = null;
        } else {
            window = dialog2.getWindow();
        }
        // Without a window no view is returned, so onViewCreated never runs and loadingView stays
        // null.
        if (window == null) {
            return null;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A transparent background, zero decor padding and MATCH_PARENT width and height let the
        // layout cover the screen without the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(attributes);
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            // The back key and outside touches cannot close the dialog; only dismiss can.
            dialog3.setCancelable(false);
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            dialog4.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(R.layout.ad_loading_dialog_layout, viewGroup, false);
    }

    @Override 
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.loadingView = (LoadingView) view.findViewById(R.id.ad_loading_view);
        LoadingView loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.showLoading(true);
        }
        // This applies text that setLoadingText buffered before the view existed. An empty string
        // leaves the view's own default text.
        if (this.loadingText.length() > 0) {
            LoadingView loadingView2 = this.loadingView;
            if (loadingView2 != null) {
                loadingView2.setLoadingText(this.loadingText);
            }
        }
    }

    @Override 
    public void show(FragmentManager manager, String tag) {
        // Any exception while showing is swallowed, so the dialog may silently fail to appear.
        try {
            super.show(manager, tag);
        } catch (Exception unused) {
        }
    }
}
