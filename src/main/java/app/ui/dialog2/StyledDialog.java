package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Enhanced Dialog base class with customizable styling options
 */
public class StyledDialog extends Dialog {
    
    public DialogStyle style = DialogStyle.FULL_STYLE;
    public Context ownerContext;
    
    /**
     * Defines the available dialog styles
     */
    public enum DialogStyle {
        FULL_STYLE,
        HALF_FULL_STYLE
    }
    
    /**
     * Creates a new styled dialog instance
     */
    public StyledDialog(Context context) {
        super(context);
        this.ownerContext = context;
        
        // Basic dialog setup
        context.getResources();
        // The title bar has to be removed here, before any content view is set, because window
        // features cannot be requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Default behavior
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
    
    @Override
    public void dismiss() {
        // Dismissing a dialog whose Activity is finishing or destroyed can throw, so dismiss is
        // skipped in that case; any exception that still escapes is swallowed.
        if (isShowing() && isContextValid()) {
            try {
                super.dismiss();
            } catch (Exception ignored) {
                // Prevent crashes during dismiss
            }
        }
    }
    
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The style is reapplied every time the content changes, so a new value of style takes
        // effect only on the next setContentView or an explicit applyStyle call.
        applyStyle();
    }
    
    /**
     * Applies the current style to the dialog window
     */
    public void applyStyle() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        
        // Make the background transparent
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // Apply size based on style
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // FULL_STYLE fills the window in both directions, and HALF_FULL_STYLE sizes the window to
        // its content.
        switch (style) {
            case FULL_STYLE:
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                break;
                
            case HALF_FULL_STYLE:
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                break;
        }
        window.setAttributes(layoutParams);
        
        // For Android 4.4+, add status bar translucent flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above the status bar is made translucent, so content may draw beneath
            // it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    
    /**
     * Safely verifies if the dialog's context is still valid
     */
    public final boolean isContextValid() {
        // Only an Activity context can go stale; any other context counts as valid.
        if (ownerContext instanceof Activity) {
            Activity activity = (Activity) ownerContext;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }
}
