package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.ClickGuard;
import com.lanvorio.mmcameracts.R;
import app.graphics.core.drawable.Drawables;

/**
 * A full-screen permission prompt; every action is reported to listener together with position.
 */
public class BasePermissionDialog extends Dialog implements View.OnClickListener {
    public PermissionListener listener = null;
    public String enableText;
    public String cancelText;
    public String description;
    public String title;
    public boolean showCancel = true;
    public boolean showEnable = true;
    public TextView cancelButton = null;
    public TextView enableButton = null;
    public int position = -1;

// 创建底层
    public BasePermissionDialog(Context context, PermissionListener l, String title, String description, int position, String cancel, String enable, boolean showCancel, boolean showEnable) {
        super(context);
        this.title = title;
        this.description = description;
        this.cancelText = cancel;
        this.enableText = enable;
        this.showCancel = showCancel;
        this.showEnable = showEnable;
        this.listener = l;
        this.position = position;
    }
//覆盖 退出返回
    @Override
    public void onBackPressed() {
        // Back counts as cancel when the cancel button is shown, and as enable otherwise. listener
        // must not be null.
        if (showCancel) {
            listener.onCancel(position);
        } else {
            listener.onEnable(position);
        }
    }

    @Override
    public void onClick(View v) {
        // ClickGuard throttles repeat taps, and both buttons are then disabled so only one choice
        // is ever reported. The dialog itself is not dismissed here.
        if (!ClickGuard.isAllowed()) {
            return;
        }
        enableButton.setClickable(false);
        cancelButton.setClickable(false);
        if (v.getId() == R.id.cancel) {
            listener.onCancel(this.position);
        } else if (v.getId() == R.id.enable) {
            listener.onEnable(this.position);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.snippet_permission_dialog);

        TextView titleText = (TextView) findViewById(R.id.heading);
        TextView descText = (TextView) findViewById(R.id.description);
        cancelButton = (TextView) findViewById(R.id.cancel);
        enableButton = (TextView) findViewById(R.id.enable);

        titleText.setText(this.title);
        descText.setText(this.description);
        setCancelable(true);
        cancelButton.setVisibility(this.showCancel ? View.VISIBLE : View.GONE);
        enableButton.setVisibility(this.showEnable ? View.VISIBLE : View.GONE);
        cancelButton.setText(cancelText);
        enableButton.setText(enableText);
        enableButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        ImageView permissionImage = (ImageView) findViewById(R.id.imageView);
        permissionImage.setImageDrawable(Drawables.placeholder());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window size is set in onStart because the window is attached by then; the height is the
        // full screen height in pixels.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(p);
    }

    public interface PermissionListener {
        public abstract void onCancel(int position);

        public abstract void onEnable(int position);
    }
}
