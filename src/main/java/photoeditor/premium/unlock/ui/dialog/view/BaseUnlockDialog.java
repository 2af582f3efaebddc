/*
 * Holds the shared setup for bottom unlock dialogs: a title and description, given as resource ids
 * or as text, listeners for VIP unlock, close, watch-video and back, and a flag to dismiss after a
 * click. Callers set these through the chaining setters, then call show. show adds the fragment in
 * a transaction that allows state loss, and returns without adding when the fragment is already
 * added or the manager is destroyed. Subclasses read the values through the final getters while
 * building their views. They call bindKeyListener so the back key runs the back listener and then
 * dismisses.
 */
package photoeditor.premium.unlock.ui.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseUnlockDialog extends DialogFragment implements View.OnClickListener {

    public int titleResId;
    public String descriptionText;
    public int descriptionResId;
    public View.OnClickListener vipUnlockListener;
    public View.OnClickListener closeListener;
    public View.OnClickListener watchVideoListener;
    public OnBackListener backListener;
    /**
     * When true, subclasses dismiss after handling a click. It defaults to false, and
     * enableDismissAfterClick turns it on; no method here turns it off.
     */
    public boolean dismissAfterClick;

    public final View.OnClickListener getVipUnlockListener() {
        return vipUnlockListener;
    }

    public final boolean isDismissAfterClick() {
        return dismissAfterClick;
    }

    public final String getDescriptionText() {
        return descriptionText;
    }

    public final View.OnClickListener getCloseListener() {
        return closeListener;
    }

    public final OnBackListener getBackListener() {
        return backListener;
    }

    public final View.OnClickListener getWatchVideoListener() {
        return watchVideoListener;
    }

    public final int getTitleResId() {
        return titleResId;
    }

    public final int getDescriptionResId() {
        return descriptionResId;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Adding an already added fragment again would throw, and a destroyed manager cannot run a
        // transaction, so both cases return without showing.
        if (isAdded()) return;
        if (!manager.isDestroyed()) {
            addFragment(manager, tag == null ? "" : tag);
        }
    }

    public void addFragment(FragmentManager manager, String tag) {
        FragmentTransaction fs = manager.beginTransaction();
        fs.add(this, tag);
        // Committing with state loss allowed avoids an IllegalStateException when show runs after
        // the activity saved its state; the added dialog is then not kept in saved state.
        fs.commitAllowingStateLoss();
    }

    // No-op; returns this for chaining.
    public BaseUnlockDialog setStyle(int titleResId) {
        return this;
    }

    public BaseUnlockDialog cancelable(boolean cancelable) {
        // DialogFragment.setCancelable decides whether back or an outside touch cancels the
        // dialog; the back key up is still consumed by bindKeyListener's listener when that is
        // bound.
        super.setCancelable(cancelable);
        return this;
    }

    public BaseUnlockDialog setVipUnlockListener(View.OnClickListener onClickListener) {
        this.vipUnlockListener = onClickListener;
        return this;
    }

    public BaseUnlockDialog enableDismissAfterClick() {
        dismissAfterClick = true;
        return this;
    }

    public BaseUnlockDialog setCloseListener(View.OnClickListener onClickListener) {
        this.closeListener = onClickListener;
        return this;
    }

    public BaseUnlockDialog setBackListener(OnBackListener onClickListener) {
        this.backListener = onClickListener;
        return this;
    }

    public BaseUnlockDialog setWatchVideoListener(View.OnClickListener onClickListener) {
        this.watchVideoListener = onClickListener;
        return this;
    }

    // The back key notifies the back listener and closes the dialog.
    public void bindKeyListener(@NonNull Context c) {
        // getDialog() is null before the dialog is created, and then nothing is bound, so this
        // must run after the dialog exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                boolean consumed = false;
                // Only the key up event matches, so the listener is called once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    OnBackListener backListener = BaseUnlockDialog.this.getBackListener();
                    if (backListener != null) {
                        backListener.onBack();
                    }
                    // The dialog is dismissed even when no back listener is set.
                    BaseUnlockDialog.this.dismiss();
                    consumed = true;
                }
                // Other keys, and the back key's down event, return false so the dialog's default
                // key handling still receives them.
                return consumed;
            });
        }
    }

    /**
     * Empty in the base; subclasses route their own buttons here.
     */
    @Override
    public void onClick(View v) {
    }

    public interface OnBackListener {
        void onBack();
    }
}
