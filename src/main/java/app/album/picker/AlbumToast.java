package app.album.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import app.ad.util.DisplayUtils;
import app.gallery.main.album.R;

public class AlbumToast {

    public static Toast toast;

    /**
     * Keeps a single shared toast. A new call cancels the one still showing, so messages replace
     * each other instead of queueing. The result must be shown by the caller.
     */
    @CheckResult
    public static Toast makeToast(@NonNull Context context,
                                  @NonNull String message,
                                  int duration,
                                  int topPaddingDp) {
        final Context appContext = context.getApplicationContext();
        if (toast == null) {
            toast = new Toast(appContext);
        } else {
            toast.cancel();
            toast = null;
            toast = new Toast(appContext);
        }

        // 初始化 Toast
        final LayoutInflater inflater =
                (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewToast = inflater.inflate(R.layout.layout_toast_album_select_max, null);
        // The value is applied as raw pixels; no dp conversion takes place here.
        int top = topPaddingDp;
        viewToast.setPadding(0, top, 0, 0);
        final TextView textView = viewToast.findViewById(R.id.toast_text);
        textView.setText(message);
        toast.setView(viewToast);
        toast.setDuration(duration);
        toast.setGravity(Gravity.TOP | Gravity.FILL, 0, 0);
        // A full-width layout together with TOP|FILL gravity makes the toast span the screen like
        // a banner.
        final ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(DisplayUtils.getScreenWidth(context),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        toast.getView().setLayoutParams(params);   // 设置宽度为屏幕宽度
        // 布局延伸到状态栏区域
        toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        return toast;
    }

}
