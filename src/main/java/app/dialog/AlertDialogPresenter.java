package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.cache4.model.AppInfo;

@SuppressLint("LongLogTag")
public class AlertDialogPresenter extends BaseDialogPresenter {
  public AlertDialogPresenter(boolean dismissPrevious, boolean keepReference) {
    super(dismissPrevious, keepReference);
  }

  @Override
  public Dialog createDialog(Activity activity, final AppInfo info) {
    final Context context = activity.getApplicationContext();

    AlertDialog.Builder builder = new AlertDialog.Builder(
        activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
        .setTitle(info.titleText)
        .setMessage(info.message)
        .setPositiveButton(
            info.positiveText, createPositiveListener(context));
    // Marked as shown before the dialog is created or displayed.
    info.markShown();
    Dialog dialog = builder.create();

    Window window = dialog.getWindow();

    if (window != null) {
      // Must be called before the dialog's content is created; setting it after the window has
      // content throws.
      window.requestFeature(Window.FEATURE_NO_TITLE);
      window.setBackgroundDrawableResource(android.R.color.transparent);
      window.setDimAmount(0.6f);
    }

    return dialog;
  }
}
