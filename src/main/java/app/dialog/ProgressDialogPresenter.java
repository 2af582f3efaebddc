package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.apk.cache.NeptuneReporter;
import app.apk.cache.AnalyticsBundle;
import app.cache4.ImageLoader;
import app.launch.tracking.UpdateReceiver;
import app.cache4.model.AppInfo;

@SuppressLint("LongLogTag")
public class ProgressDialogPresenter extends BaseDialogPresenter {
  public static UpdateDialog currentDialog;
  /**
   * Static handler reached from anywhere by message code: 666 carries a "num" progress value in
   * its data bundle, 250 dismisses. Both are no-ops when no dialog is current.
   */
  public static Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg)
    {
      if (msg.what == 666)
      {
        if (getCurrentDialog() != null) {
          // At a progress of 100 the dialog dismisses itself, see updateProgress.
          getCurrentDialog().updateProgress(msg.getData().getInt("num"));
        }
      }
      if (msg.what == 250)
      {
        if (getCurrentDialog() != null) {
          getCurrentDialog().dismiss();
        }
      }
    }
  };

  public static UpdateDialog getCurrentDialog() {
    return currentDialog;
  }

  public ProgressDialogPresenter(boolean dismissPrevious, boolean keepReference) {
    super(dismissPrevious, keepReference);
  }

  @Override
  public Dialog createDialog(final Activity activity, final AppInfo info) {
    final Context context = activity.getApplicationContext();

    final UpdateDialog dialog = new UpdateDialog(activity)
        .setTitleText(info.titleText)
        .setContentText(info.message)
        .setPositiveButton(
            info.positiveText, true, createPositiveListener(context));
    final ImageView imageView = dialog.getImageView();

    // Set before image loading so handler messages reach this dialog; it is never cleared, so it
    // may point at a dismissed dialog.
    currentDialog = dialog;

    // Mark: Update image in dialog.
    Drawable icon = UpdateReceiver.getInstance().getAdPlugin().getIcon(context);

    if (icon != null) {
      dialog.setImage(icon);
    }

    final ImageLoader imageLoader = UpdateReceiver.getInstance().getAdPlugin().getImageLoader();
    if (imageLoader != null) {
      // Load is keyed on info.fileSize. Both outcomes report the same event with 1 for success and
      // 0 for failure, measured from the presenter's start time.
      imageLoader.load(activity, info.fileSize, new ImageLoader.Defaults() {
        @Override
        public void onSuccess(final Bitmap bitmap) {
          // The callback may arrive off the main thread, and the views may only be touched on the
          // UI thread.
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              NeptuneReporter.report(67305333, AnalyticsBundle.buildImageLoadBundle(
                  ProgressDialogPresenter.this.getStartTime(), info.fileSize, 1), true);
              imageView.setImageBitmap(bitmap);
              imageView.setVisibility(View.VISIBLE);
            }
          });
        }

        @Override
        public void onFailure(String reason) {
          NeptuneReporter.report(67305333, AnalyticsBundle.buildImageLoadBundle(
              ProgressDialogPresenter.this.getStartTime(), info.fileSize, 0), true);
        }
      });
    }
    // Marked as shown when the dialog is built, before show() runs or succeeds.
    info.markShown();
    return dialog;
  }
}
