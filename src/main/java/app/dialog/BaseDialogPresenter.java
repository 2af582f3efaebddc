package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

import app.cache4.ResultCallback;
import app.cache4.UpdateListener;
import app.cache4.UpdateUiListener;
import app.launch.tracking.UpdateReceiver;
import app.cache4.model.AppInfo;

/**
 * Shows a dialog and routes show, cancel and positive events to the settings' UpdateListener and
 * to the callbacks set on this presenter.
 */
@SuppressLint("LongLogTag")
public abstract class BaseDialogPresenter implements UpdateUiListener {
  /**
   * Static and weak, so one "previous" dialog is tracked across all presenters without keeping it
   * alive.
   */
  public static WeakReference<Dialog> lastDialog = new WeakReference<>(null);

  public final boolean dismissPrevious;
  public final boolean keepReference;

  public ResultCallback<Context> showCallback;
  public ResultCallback<Context> cancelCallback;
  public ResultCallback<Context> positiveCallback;

  /**
   * Taken when the presenter is constructed, not when show() is called.
   */
  public long startTime = System.currentTimeMillis();


  public BaseDialogPresenter(boolean dismissPrevious, boolean keepReference) {
    this.dismissPrevious = dismissPrevious;
    this.keepReference = keepReference;
  }

  @Override
  public final long getStartTime() {
    return startTime;
  }

  public abstract Dialog createDialog(Activity activity, AppInfo info);

  public DialogInterface.OnClickListener createPositiveListener(
      final Context applicationContext) {
    return new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        UpdateListener listener = UpdateReceiver.getInstance().getAdPlugin().createNative();
        if (listener != null) {
          listener.onConfirm();
        }

        // Throws if no positive callback was set; the same applies to the cancel and show
        // callbacks.
        getPositiveCallback().call(applicationContext);
      }
    };
  }


  @Override
  public final Dialog show(Activity activity, AppInfo info) {
    final Context context = activity.getApplicationContext();
    final Dialog dialog = createDialog(activity, info);

    // The listeners are attached after createDialog returns, so a subclass's own cancel or show
    // listener is replaced.
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        UpdateListener listener = UpdateReceiver.getInstance().getAdPlugin().createNative();
        if (listener != null) {
          listener.onCancel();
        }

        getCancelCallback().call(context);
      }
    });
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        getShowCallback().call(context);
      }
    });
    // Back cancels the dialog and fires onCancel; tapping outside does not.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);

    if (dismissPrevious) {
      Dialog prevDialog = lastDialog.get();
      if (prevDialog != null && prevDialog.isShowing()) {
        // Dismissing a dialog whose activity has gone can throw; that is ignored so the new dialog
        // still shows.
        try {
          prevDialog.dismiss();
        } catch (Exception ignored) {
        }
      }
    }
    // Without keepReference this dialog is not tracked, so a later dismissPrevious cannot close
    // it.
    if (keepReference) {
      lastDialog = new WeakReference<>(dialog);
    }

    // show() throws if the activity window is already gone; the dialog is still returned and the
    // show callback does not fire.
    try {
      dialog.show();
    } catch (Exception e) {
      // ignore
    }

    return dialog;
  }

  @Override
  public final void setShowCallback(ResultCallback<Context> showCallback) {
    this.showCallback = showCallback;
  }

  public final ResultCallback<Context> getShowCallback() {
    return showCallback;
  }

  @Override
  public final void setCancelCallback(ResultCallback<Context> cancelCallback) {
    this.cancelCallback = cancelCallback;
  }

  public final ResultCallback<Context> getCancelCallback() {
    return cancelCallback;
  }

  @Override
  public final void setDismissCallback(ResultCallback<Context> dismissCallback) {
    // unused
  }

  @Override
  public final void setPositiveCallback(ResultCallback<Context> positiveCallback) {
    this.positiveCallback = positiveCallback;
  }

  public final ResultCallback<Context> getPositiveCallback() {
    return positiveCallback;
  }
}
