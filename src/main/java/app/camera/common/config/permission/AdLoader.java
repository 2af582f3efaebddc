/*
 * Wraps runtime permission requests made through PermissionRequest2 so that callers get a
 * PermissionCallback result and each permission is logged as an analytics event. requestSingle
 * asks for one SettingsState group and, on the rationale path, may show a confirm dialog that
 * opens system settings. requestList merges several groups into one request and calls a
 * DoneCallback instead of showing a dialog. showPermissionDialog builds a standalone settings
 * prompt from the groups' name resources. No state is shared between calls: each request creates a
 * fresh PermissionRequest2, then sets its permissions and callback, and only then calls start().
 */
package app.camera.common.config.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.photo.ui.dialog.CommonConfirmDialog;
import util.ActivityUtils;
import app.common.util.AppInfoFacade;
import app.core.CommandHandler;
import app.core.PermissionRequest2;

/**
 * 权限申请封装
 */
@SuppressLint("LongLogTag")
public class AdLoader {

    // 申请单组权限
    public static void requestSingle(String from, Context context, final SettingsState settingsState, final PermissionCallback callback) {
        // 上报申请日志
        logRequest(settingsState.permissions, from);
        // The "request" events are logged by logRequest before the request object exists, so they
        // are recorded even if the request never calls back.
        PermissionRequest2 request2 = PermissionRequest2.create(context);
        request2.setPermissions(settingsState.permissions);
        request2.setCallback(new CommandHandler() {
            @Override
            public void onRationale(String[] permissions) {
                super.onRationale(permissions);
                // 未授权
                if (!settingsState.noRemind) {
                    // When noRemind is false the caller hears about the denial now; when it is
                    // true, only if the user cancels the dialog or no dialog can be shown.
                    if (callback != null) {
                        callback.onDenied(permissions);
                    }
                }

                // 不可用时不展示dialog
                if (!AppInfoFacade.isEnabled()) {
                    // With the check above, the callback gets onDenied exactly once on this path,
                    // whatever noRemind is, and no dialog is shown.
                    if (settingsState.noRemind && callback != null) {
                        callback.onDenied(permissions);
                    }
                    return;
                }

                final String content = context.getResources().getString(AdCache.tips);
                final String cancel = context.getResources().getString(AdCache.permission_reject_no_remind);
                // When ActivityUtils.isRemindBlocked reports true for this context, the dialog is
                // skipped in the same way as the disabled case.
                if (ActivityUtils.isRemindBlocked(context)) {
                    if (settingsState.noRemind && callback != null) {
                        callback.onDenied(permissions);
                    }
                    return;
                }
                new CommonConfirmDialog(context, content, cancel, new CommonConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        EventLoggerHolder.getLogger().logPair("access_permission_done", "settings");
                        // Request code 1100 is also used by showPermissionDialog, so a result
                        // handler cannot tell the two prompts apart by code.
                        PermissionRequest2.create(context).openSettingsForResult(context, 1100);
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onDenied(permissions);
                        }
                    }
                }).show();
                // These events are logged right after show() returns, before the user picks either
                // button, and each permission is tagged with the caller's from label.
                EventLoggerHolder.getLogger().logSimple("access_permission", "settings");
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        EventLoggerHolder.getLogger().logAction(permissions[i], "permission_action_denied", from, "");
                    }
                }
            }

            @Override
            public void onGranted(String[] permissions) {
                // 授权处理
                if (callback != null) {
                    // Unlike requestList, a grant here logs no per-permission "accepted" event.
                    callback.onGranted(permissions);
                }
            }

            @Override
            public void onDenied(String[] permissions) {
                // 拒绝处理
                if (callback != null) {
                    // This denial path shows no dialog and only logs "permission_action_denied"
                    // for each permission.
                    callback.onDenied(permissions);
                }
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        EventLoggerHolder.getLogger().logAction(permissions[i], "permission_action_denied", from, "");
                    }
                }
            }
        });
        request2.start();
    }


    // 申请多组权限
    public static void requestList(String from, Context context, final List<SettingsState> settingsStates, final DoneCallback doneCallback, final PermissionCallback callback) {
        // Flattens the groups in order and keeps duplicates: groups [CAMERA] and [READ, WRITE]
        // become [CAMERA, READ, WRITE], and a permission listed in two groups is requested twice.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < settingsStates.size(); i++) {
            SettingsState settingsState = settingsStates.get(i);
            for (int j = 0; j < settingsState.permissions.length; j++) {
                list.add(settingsState.permissions[j]);
            }
        }
        final String[] permissions = list.toArray(new String[list.size()]);

        // 日志处理
        logRequest(permissions, from);
        PermissionRequest2 request2 = PermissionRequest2.create(context);
        request2.setPermissions(permissions);
        request2.setCallback(new CommandHandler() {
            // The permissions parameter shadows the merged array, so the checks below see only the
            // array the request passes back.
            @Override
            public void onRationale(String[] permissions) {
                super.onRationale(permissions);
                // 不可用时只提示去系统设置
                if (!AppInfoFacade.isEnabled()) {
                    if (callback != null) {
                        callback.onDenied(permissions);
                    }
                    // When AppInfoFacade is not enabled, a toast replaces the per-group checks and
                    // DoneCallback, and neither runs.
                    Toast.makeText(context, "请在系统设置中获取相应权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (callback != null) {
                    // Only groups with noRemind set are matched, and only by their first
                    // permission, so each such group needs at least one entry.
                    for (int i = 0; i < settingsStates.size(); i++) {
                        SettingsState settings = settingsStates.get(i);
                        if (settings.noRemind) {
                            for (int j = 0; j < permissions.length; j++) {
                                if (permissions[j].equals(settings.permissions[0])) {
                                    // The whole rationale array is reported once per match. For
                                    // example, noRemind groups [CAMERA] and [STORAGE] with
                                    // rationale [CAMERA, STORAGE] cause two onDenied calls.
                                    callback.onDenied(permissions);
                                }
                            }
                        }
                    }
                }
                // Runs whether or not any group matched, after all the denials above.
                if (doneCallback != null) {
                    doneCallback.onDone(context);
                }
                EventLoggerHolder.getLogger().logSimple("access_permission", "settings");
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        // The multi-group rationale is logged as "no_remind", whereas
                        // requestSingle logs the same situation as "denied".
                        EventLoggerHolder.getLogger().logAction(permissions[i], "permission_action_no_remind", from, "");
                    }
                }
            }

            @Override
            public void onGranted(String[] permissions) {
                // 授权处理
                if (callback != null) {
                    callback.onGranted(permissions);
                }
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        // Each granted permission is logged as "accepted" after the caller has
                        // been notified.
                        EventLoggerHolder.getLogger().logAction(permissions[i], "permission_action_accepted", from, "");
                    }
                }
            }

            @Override
            public void onDenied(String[] permissions) {
                // 拒绝处理
                if (callback != null) {
                    callback.onDenied(permissions);
                }
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        // The callback is notified first, then each denied permission is logged
                        // with the from label.
                        EventLoggerHolder.getLogger().logAction(permissions[i], "permission_action_denied", from, "");
                    }
                }
            }
        });
        request2.start();
    }

    /**
     * 展示自定义提示弹框
     */
    public static CommonConfirmDialog showPermissionDialog(final Context context, List<SettingsState> permissionArray, final PermissionCallback callback) {
        final String title = context.getResources().getString(AdCache.tips);

        // Group names are joined with ",": groups named Camera and Storage give "Camera,Storage".
        String target = "";
        if (permissionArray != null && permissionArray.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (SettingsState itor : permissionArray) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(context.getString(itor.nameRes));
            }
            // 构建成功的串
            target = builder.toString();
        } else {
            // A null or empty list falls back to the camera and storage subtitles, joined with a
            // full-width comma.
            target = context.getResources().getString(AdCache.permission_camera_title_sub) + "，" + context.getResources().getString(AdCache.permission_storage_title_sub);
        }

        // The no_permission_tip resource is used as a format string, with target as its one
        // argument.
        String tip = String.format(context.getResources().getString(AdCache.no_permission_tip), target);
        final CommonConfirmDialog dialog = new CommonConfirmDialog(context, title, tip, new CommonConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                EventLoggerHolder.getLogger().logPair("access_permission_done", "settings");
                PermissionRequest2.create(context).openSettingsForResult(context, 1100);
                if (callback != null) {
                    // Grant is reported with a null array as soon as settings is opened, before
                    // the user changes anything there, so callers must accept a null array.
                    callback.onGranted(null);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    // Cancel also passes null rather than a permission list.
                    callback.onDenied(null);
                }
            }
        });
        dialog.show();
        // The dialog is returned already shown, so the caller can dismiss it.
        return dialog;
    }

    /**
     * 日志上报信息
     */
    public static void logRequest(String[] permissions, String from) {
        // A null array logs nothing; an empty one logs nothing either.
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                EventLoggerHolder.getLogger().logAction(permissions[i], "permission_action_request", from, "");
            }
        }
    }

    /**
     * Called by requestList on its rationale path with the request's context, so the caller can
     * choose its own follow-up UI.
     */
    public interface DoneCallback {
        void onDone(Context context);
    }
}
