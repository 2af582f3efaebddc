package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.upgrade.UpgradeActivity;
import com.lanvorio.mmcameracts.R;
import app.launch.tracking.UpdateReceiver;

/**
 * Image, title, buttons and progress area start hidden; each setter reveals only what it sets.
 */
public class UpdateDialog extends Dialog {
  public final ImageView imageView;
  public final TextView titleView;
  public final TextView contentView;
  public final Button negativeButton;
  public final Button positiveButton;
  public final ProgressBar progressBar;
  public final TextView progressText;
  public final LinearLayout buttonLayout;
  public final RelativeLayout progressLayout;
  public int accentColor;

  public UpdateDialog(Context context) {
    super(context);

    Window window = getWindow();
    if (window != null) {
      // requestFeature must come before setContentView below, or it throws.
      window.requestFeature(Window.FEATURE_NO_TITLE);
      window.setBackgroundDrawableResource(R.drawable.nox_dialog_bg);
      window.setDimAmount(0.6f);
    }

    accentColor = ContextCompat.getColor(context, R.color.app_update_accent_color);

    // Cancelling by tapping outside is off, but Back still cancels unless the caller changes that.
    setCanceledOnTouchOutside(false);

    setContentView(R.layout.nox_dialog);

    imageView = (ImageView) findViewById(R.id.dialog_img);
    imageView.setVisibility(View.GONE); // hide by default

    titleView = (TextView) findViewById(R.id.dialog_title);
    titleView.setVisibility(View.GONE); // hide by default

    contentView = (TextView) findViewById(R.id.dialog_content);

    buttonLayout = (LinearLayout) findViewById(R.id.common_dialog_button_container);

    negativeButton = (Button) findViewById(R.id.dialog_neg_button);
    negativeButton.setVisibility(View.GONE); // hide by default

    positiveButton = (Button) findViewById(R.id.dialog_pos_button);
    positiveButton.setVisibility(View.GONE); // hide by default

    progressBar = (ProgressBar) findViewById(R.id.nox_dialog_progressBar);
    progressText = findViewById(R.id.nox_dialog_progressText);

    progressLayout = (RelativeLayout) findViewById(R.id.nox_dialog_rl);
    progressLayout.setVisibility(View.GONE); // hide progress bar by default
    // Forces a normal application window type, so the dialog needs an activity context with a
    // window token.
    getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);

  }

  public UpdateDialog setImage(Drawable drawable) {
    imageView.setVisibility(View.VISIBLE);
    imageView.setImageDrawable(drawable);
    return this;
  }

  public UpdateDialog setTitleText(@NonNull CharSequence title) {
    titleView.setVisibility(View.VISIBLE);
    titleView.setText(title);
    return this;
  }

  public UpdateDialog setContentText(@NonNull CharSequence text) {
    contentView.setText(text);
    return this;
  }

  public ImageView getImageView() {
    return imageView;
  }

  public UpdateDialog setPositiveButton(@NonNull CharSequence text, boolean isCritical,
      final DialogInterface.OnClickListener listener) {
    positiveButton.setVisibility(View.VISIBLE);
    positiveButton.setText(text);
    // Only a critical button gets the accent color; otherwise it keeps the layout's default color.
    if(isCritical){
      positiveButton.setTextColor(accentColor);
    }

    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          // In silent mode with an "apk" install type, the buttons give way to the progress area
          // before the listener starts the work, so progress can be shown.
          if (UpdateReceiver.getInstance().getAdPlugin().isEnabled(getContext()) && "apk".equals(UpgradeActivity.getInstallType())) {
            buttonLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
          }
          listener.onClick(UpdateDialog.this, DialogInterface.BUTTON_POSITIVE);
        }

        // 静默更新
        if(UpdateReceiver.getInstance().getAdPlugin().isEnabled(getContext()) && "apk".equals(UpgradeActivity.getInstallType())){
          // The dialog stays open to show progress; it closes itself at 100 through
          // updateProgress.
          return;
        }
        dismiss();
      }
    });

    return this;
  }

  public void updateProgress(int progress) {
    // At exactly 100 the dialog dismisses before the bar is set; values above 100 do not dismiss.
    if (progress == 100) {
      dismiss();
    }
    progressBar.setProgress(progress);
    progressText.setText(progress + "%");
  }
}
