/*
 * A bottom-anchored, full-width, untitled dialog asks the user to confirm cancelling the account
 * and offers two text buttons. onCreateView styles the window and makes the dialog impossible to
 * close by back press or outside tap, and onViewCreated wires the two buttons. Each button
 * dismisses the dialog first and then forwards the click to a caller-supplied listener. Instances
 * come from Companion.newInstance, and a listener only takes effect if it is assigned before the
 * user clicks.
 */
package app.model3;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.lanvorio.mmcameracts.R;

public final class CancelAccountDialog extends DialogFragment {
 /**
  * Kotlin-style companion holding the newInstance factory.
  */
 public static final Companion Companion = new Companion(null);
/**
 * Read at click time rather than at view creation, so it can be assigned after showing. If it is
 * null, the logout button only dismisses.
 */
public View.OnClickListener logoutListener;
/**
 * Has no setter here, so callers assign the public field directly. If it is null, the button only
 * dismisses.
 */
public View.OnClickListener thinkAgainListener;

public final int getLayoutId() {
        return R.layout.dialog_cancelation_account;
    }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
 Intrinsics.checkNotNull(inflater, "inflater");
 Dialog dialog = getDialog();
 if (dialog != null) {
  // The title feature must be requested before the inflated layout becomes the dialog's content,
  // so it is done first.
  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 }

 Dialog dialog2 = getDialog();
 Window window = dialog2 == null ? null : dialog2.getWindow();
 // Without a dialog window, no view is inflated and null is returned, so onViewCreated never runs
 // and no buttons are wired.
 if (window == null) {
  return null;
 }

 // Clearing the decor padding lets the layout touch the screen edges instead of sitting inside the
 // default inset.
 window.getDecorView().setPadding(0, 0, 0, 0);
 WindowManager.LayoutParams lp = window.getAttributes();
 lp.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
 lp.width = WindowManager.LayoutParams.MATCH_PARENT;
 lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
 // These settings give a bottom-sheet style: a slide animation, full width, height fitted to
 // content, and pinned to the bottom.
 lp.gravity = Gravity.BOTTOM;
 // Color value 0 is fully transparent ARGB, so only the inflated layout's own background shows.
 window.setBackgroundDrawable(new ColorDrawable(0));
 // The edited attributes only apply once they are written back to the window.
 window.setAttributes(lp);
 Dialog dialog3 = getDialog();
 if (dialog3 != null) {
  // Together with the next block, this leaves the two buttons as the only way to close the dialog.
  dialog3.setCancelable(false);
 }

 Dialog dialog4 = getDialog();
 if (dialog4 != null) {
  dialog4.setCanceledOnTouchOutside(false);
 }

 return inflater.inflate(getLayoutId(), container, false);
 }

 @Override
 public void onViewCreated(View view, Bundle savedInstanceState) {
 Intrinsics.checkNotNull(view, "view");
 super.onViewCreated(view, savedInstanceState);
 // getView() returns the same root as the view parameter. If a button id is absent from the
 // layout, that button simply gets no handler.
 View root = getView();
 TextView tvThinkAgain = root == null ? null : (TextView)root.findViewById(R.id.tvThinkAgain);
 if (tvThinkAgain != null) {
  tvThinkAgain.setOnClickListener(it2 -> onThinkAgainClick$lambda$0(this, it2));
 }

 View root2 = getView();
 TextView tvLogout = root2 == null ? null : (TextView)root2.findViewById(R.id.tvLogout);
 if (tvLogout != null) {
  tvLogout.setOnClickListener(it2 -> onLogoutClick$lambda$1(this, it2));
 }
 }

 public static final void onThinkAgainClick$lambda$0(CancelAccountDialog this$0, View it2) {
 Intrinsics.checkNotNull(this$0, "this$0");
 // Dismisses before notifying the listener. The state-loss variant avoids an exception if the host
 // has already saved its state.
 this$0.dismissAllowingStateLoss();
 View.OnClickListener onClickListener = this$0.thinkAgainListener;
 if (onClickListener != null) {
  onClickListener.onClick(it2);
 }
 }

 public static final void onLogoutClick$lambda$1(CancelAccountDialog this$0, View it2) {
 Intrinsics.checkNotNull(this$0, "this$0");
 this$0.dismissAllowingStateLoss();
 View.OnClickListener onClickListener = this$0.logoutListener;
 if (onClickListener != null) {
  onClickListener.onClick(it2);
 }
 }

 /**
  * Only the logout listener has a setter.
  */
 public final void setLogoutListener(View.OnClickListener listener) {
 this.logoutListener = listener;
 }

 public static final class Companion {
 public Companion() {
 }

 public final CancelAccountDialog newInstance() {
 return new CancelAccountDialog();
 }

 /**
  * Marker overload that delegates to the no-argument constructor.
  */
 public Companion(DefaultConstructorMarker marker) {
 this();
 }
 }
}
