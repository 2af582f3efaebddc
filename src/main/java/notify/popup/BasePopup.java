package notify.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown at the top of the screen, over the app's own windows: shown once, and taken away
 * with its dismiss listener told.
 */
public class BasePopup {

    public interface DismissListener {
        void onDismissed();
    }

    public final Context context;
    public final WindowManager windowManager;
    public View contentView;
    public DismissListener dismissListener;
    public boolean showing;

    public BasePopup(Context context) {
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing || contentView == null || windowManager == null) return;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        try {
            windowManager.addView(contentView, params);
            showing = true;
        } catch (RuntimeException e) {
            // no permission to draw over other apps: the system notice alone stays
        }
    }

    public void dismiss() {
        dismissImmediately();
    }

    /** Removes the view at once and tells the dismiss listener, if one is set. */
    public void dismissImmediately() {
        if (!showing) return;
        showing = false;
        try {
            windowManager.removeViewImmediate(contentView);
        } catch (RuntimeException e) {
            // already gone
        }
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }
}
