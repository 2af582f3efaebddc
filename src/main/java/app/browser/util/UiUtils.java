package app.browser.util;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * UI相关操作
 */
public class UiUtils {

    /**
     * 用Toast.LENGTH_SHORT显示Toast
     *
     * @param context 应用上下文
     * @param msg     消息内容
     */
    public static void showToast(Context context, CharSequence msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // ignore
        }
    }

    public static void setFullscreen(Window window, boolean enabled) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (enabled) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }
}
