/*
 * Builds a custom-layout toast that announces an available update. Its title and content lines
 * both come from string resources formatted with the app's label text.
 */
package app.store.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvorio.mmcameracts.R;
import app.cache4.model.AppInfo;
import app.util2.AppInfoUtils;

public class UpdateToast extends BaseToast {
    @Override
    public Toast createToast(Context context, AppInfo info) {
        Toast toast = new Toast(context);
        View view = View.inflate(context, R.layout.nox_az_toast, null);
        TextView title = view.findViewById(R.id.az_toast_title);
        TextView content = view.findViewById(R.id.az_toast_content);
        // The text from AppInfoUtils.getAppLabel, built from info.version and info, is the format
        // argument for both strings, so both lines show the same text.
        CharSequence versionText = AppInfoUtils.getAppLabel(context, info.version, info);
        title.setText(context.getString(R.string.app_update_normal_install_title,versionText));
        content.setText(context.getString(R.string.app_update_normal_install_content,versionText));
        toast.setView(view);
        // This matches the LENGTH_LONG duration that ToastHelper.showToast uses for its plain-text
        // toasts.
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }

}
