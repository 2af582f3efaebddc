/*
 * Shows the toasts of an app's update flow. Each of the four helpers that take AppInfo or a manual
 * check swaps in the application context and submits a Callable to ThreadUtils.runInBackground.
 * That Callable asks the ad plugin held by the UpdateReceiver singleton whether this kind of toast
 * is blocked, and if it is, returns null without showing anything. Otherwise the update case hands
 * off to UpdateToast, and the download, manual-check and no-update cases show a fixed string
 * resource through showToast.
 */
package app.store.toast;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.Callable;

import com.lanvorio.mmcameracts.R;
import app.cache4.model.AppInfo;
import app.launch.tracking.UpdateReceiver;
import app.util2.ThreadUtils;

public class ToastHelper {

    /**
     * 显示更新提示 Toast。
     *
     * @param context 应用上下文
     * @param info    应用信息
     */
    public static void showUpdateToast(Context context, AppInfo info) {
        // The application context is captured so the deferred Callable keeps no reference to a
        // caller context such as an Activity, which could be finished by the time the Callable
        // runs.
        Context appContext = context.getApplicationContext();
        ThreadUtils.runInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // A blocked check returns null early, so no UpdateToast is created. The Callable's
                // return value is null in both branches and carries no result.
                if (UpdateReceiver.getInstance().getAdPlugin().isUpdateBlocked(appContext, info)) {
                    return null;
                }
                new UpdateToast().show(appContext, info);
                return null;
            }
        });
    }

    /**
     * 显示普通文本 Toast（Toast.LENGTH_LONG）。
     *
     * @param context 应用上下文
     * @param message 要显示的提示信息
     */
    public static void showToast(Context context, String message) {
        // Unlike the other helpers, this runs directly with whatever context the caller passes and
        // does no block check. Every toast it shows lasts LENGTH_LONG.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示下载开始提示 Toast。
     *
     * @param context 应用上下文
     * @param info    应用信息
     */
    public static void showDownloadToast(Context context, AppInfo info) {
        Context appContext = context.getApplicationContext();
        ThreadUtils.runInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (UpdateReceiver.getInstance().getAdPlugin().isDownloadBlocked(appContext, info)) {
                    return null;
                }
                // This goes through showToast with the application context, so the download notice
                // also lasts LENGTH_LONG.
                showToast(appContext, appContext.getString(R.string.nox_start_download_toast));
                return null;
            }
        });
    }

    /**
     * 显示手动检查更新的提示 Toast。
     *
     * @param context 应用上下文
     */
    public static void showManualCheckToast(Context context) {
        Context appContext = context.getApplicationContext();
        ThreadUtils.runInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Only the context is passed to this block check, because the manual-check message
                // is a fixed string that does not depend on any AppInfo.
                if (UpdateReceiver.getInstance().getAdPlugin().isManualCheckBlocked(appContext)) {
                    return null;
                }
                showToast(appContext, appContext.getString(R.string.nox_manual_check_sj_toast));
                return null;
            }
        });
    }

    /**
     * 显示无可用更新的提示 Toast。
     *
     * @param context 应用上下文
     * @param info    应用信息
     */
    public static void showNoUpdateToast(Context context, AppInfo info) {
        Context appContext = context.getApplicationContext();
        ThreadUtils.runInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (UpdateReceiver.getInstance().getAdPlugin().isNoUpdateBlocked(appContext, info)) {
                    return null;
                }
                showToast(appContext, appContext.getString(R.string.app_update_manual_check_no_update_toast));
                return null;
            }
        });
    }
}
