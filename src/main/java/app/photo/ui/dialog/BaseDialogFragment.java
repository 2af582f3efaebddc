/*
 * Hosts a subclass-supplied layout in a title-less, full-width, centered dialog window with a
 * transparent background and horizontal padding from getHorizontalPadding. The default cancel
 * paths are turned off, so the back key only goes through onDialogKey. On key up, onDialogKey
 * reports onCancel to the callback and, when canDismiss allows it, reports onDismiss and closes
 * the dialog. show adds the fragment with a commit that tolerates state loss, after setting
 * DialogFragment's shown-state fields by reflection. The callback is cleared in onDestroyView, so
 * later back presses reach no listener.
 */
package app.photo.ui.dialog;

import android.app.Activity;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.util.AppInfoFacade;

import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;

import org.lorvaria.mediation.ssp.R;

import app.ad.util.DisplayUtils;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Receives back-key notifications from onDialogKey; while null, those notifications are
     * skipped but the dismiss still happens.
     */
    public Callback2 callback;

    /**
     * onCancel fires on every back key-up; onDismiss fires only when canDismiss is also true, just
     * before the dialog is closed.
     */
    public interface Callback2 {
        void onCancel();

        void onDismiss();

        // Default body of onDismiss().
        final class CallbackDefaults {
            public static void onDismiss(Callback2 callback2) {
            }
        }
    }

    /**
     * Always returns true, so no back event reaches the dialog's default handling; onCancel and
     * the dismiss path both run only on key up.
     */
    public static final boolean onDialogKey(BaseDialogFragment baseDialogFragment, DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Keys other than back skip both branches but still reach the return true below, so they
        // are consumed as well.
        if (i == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_UP is acted on, so one press and release is reported once rather than
            // twice.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                Callback2 callback2 = baseDialogFragment.callback;
                if (callback2 != null) {
                    callback2.onCancel();
                }
            }
            // onCancel above has already run at this point, so a subclass whose canDismiss returns
            // false still sees every back press but keeps the dialog open.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP && baseDialogFragment.canDismiss()) {
                Callback2 callback22 = baseDialogFragment.callback;
                if (callback22 != null) {
                    callback22.onDismiss();
                }
                // Dismissing with state loss allowed lets the close go through even after the host
                // has saved its instance state.
                baseDialogFragment.dismissAllowingStateLoss();
            }
        }
        return true;
    }

    /**
     * Subclass hook checked on each back key-up; returning false keeps the dialog on screen.
     */
    public boolean canDismiss() {
        return true;
    }

    /**
     * Value in dp, converted with DisplayUtils.dpToPx and applied as both left and right padding
     * of the window's decor view.
     */
    public float getHorizontalPadding() {
        return 30.0f;
    }

    /**
     * Resource id inflated as the dialog content in onCreateView.
     */
    public abstract int getLayoutId();

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the fragment from holding the listener once its view is gone; a listener wanted
        // after recreation must be set again.
        this.callback = null;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A window feature has to be requested before the dialog gets its content, so this
            // comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialog2 = getDialog();
        Window window = dialog2 == null ? null : dialog2.getWindow();
        // With no dialog or window, no content view is made and none of the window settings below
        // are applied.
        if (window == null) {
            return null;
        }
        window.getDecorView().setPadding(DisplayUtils.dpToPx(AppInfoFacade.getAppContext(), getHorizontalPadding()), 0, DisplayUtils.dpToPx(AppInfoFacade.getAppContext(), getHorizontalPadding()), 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        // MATCH_PARENT width combined with the decor padding leaves a gap of getHorizontalPadding
        // dp on each side.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        // Color 0 is fully transparent, so only the inflated layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(attributes);
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            // Turning off cancel and outside-touch cancel leaves the key listener below as the
            // only way back can close the dialog.
            dialog3.setCancelable(false);
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            dialog4.setCanceledOnTouchOutside(false);
        }
        Dialog dialog5 = getDialog();
        if (dialog5 != null) {
            dialog5.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onDialogKey(this, dialogInterface, keyCode, keyEvent));
        }
        Dialog dialog6 = getDialog();
        if (dialog6 != null) {
            dialog6.setOnDismissListener(null);
        }
        Dialog dialog7 = getDialog();
        if (dialog7 != null) {
            dialog7.setOnCancelListener(null);
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    // Sets the dialog's shown state by reflection so the transaction can be committed allowing state loss.
    @Override
    public void show(FragmentManager fragmentManager, String str) {
        Field field;
        try {
            // The fields are looked up on DialogFragment, which declares them.
            Class superclass = DialogFragment.class;
            Field field2 = null;
            // The class literal is never null, so both lookups always run; if either field is
            // missing, the exception skips every flag write, but the transaction below is still
            // committed.
            if (superclass == null) {
                field = null;
            } else {
                field = superclass.getDeclaredField("mDismissed");
            }
            Class superclass2 = DialogFragment.class;
            if (superclass2 != null) {
                field2 = superclass2.getDeclaredField("mShownByMe");
            }
            if (field != null) {
                field.setAccessible(true);
            }
            if (field2 != null) {
                field2.setAccessible(true);
            }
            if (field != null) {
                // These two writes set the fields the way a regular show leaves them, so the
                // fragment treats itself as shown while the commit allows state loss.
                field.setBoolean(this, false);
            }
            if (field2 != null) {
                field2.setBoolean(this, true);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction != null) {
            // The tag lets the fragment be found again through the FragmentManager by that name.
            transaction.add(this, str);
        }
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
        }
    }

    // True when there is no activity or it is destroyed or finishing.
    public final boolean isActivityUnavailable() {
        if (getActivity() != null) {
            Activity activity = getActivity();
            // Intrinsics.areEqual against Boolean.TRUE treats a null result as not destroyed; for
            // example, an activity that is not destroyed but is finishing still returns true
            // through the branch below.
            if (!Intrinsics.areEqual(activity == null ? null : Boolean.valueOf(activity.isDestroyed()), Boolean.TRUE)) {
                Activity activity1 = getActivity();
                if (!Intrinsics.areEqual(activity1 == null ? null : Boolean.valueOf(activity1.isFinishing()), Boolean.TRUE)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setCallback(Callback2 callback2) {
        this.callback = callback2;
    }
}
