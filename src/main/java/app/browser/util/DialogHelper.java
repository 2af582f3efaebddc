package app.browser.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;

import java.util.Enumeration;
import java.util.Vector;

import com.lanvorio.mmcameracts.R;
import app.browser.core.permission.PermissionDialog;
import app.camera.core.StringDecoder;

public class DialogHelper {

    public static final void showGeolocationPrompt(final Activity activity, final String origin,
            final GeolocationPermissions.Callback permissionCallback) {
        final PermissionDialog dialog = new PermissionDialog(activity);
        dialog.show();
        final String message = origin + " "
                + activity.getResources().getString(R.string.geolocation_permissions_prompt_message);
        dialog.setMessage(message);
        dialog.setPositiveText(R.string.geolocation_permissions_prompt_share);
        dialog.setNegativeText(R.string.geolocation_permissions_prompt_dont_share);
        dialog.build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (permissionCallback != null) {
                        permissionCallback.invoke(origin, false, false);
                    }
                }
                return false;
            }
        });
        dialog.setListener(new PermissionDialog.Listener() {

            @Override
            public void onDeny() {
                if (permissionCallback != null) {
                    permissionCallback.invoke(origin, false, false);
                }
            }

            @Override
            public void onAllow() {
                if (permissionCallback != null) {
                    permissionCallback.invoke(origin, true, true);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    @TargetApi(21)
    public static final void showMediaPermissionPrompt(final Activity activity,
            final PermissionRequest permissionRequest) {
        if (permissionRequest == null) {
            return;
        }
        String[] resources_request = permissionRequest.getResources();
        Vector<String> resources_request_text_vector = new Vector<String>();
        final Vector<String> resources_shown_vector = new Vector<String>();
        for (String resource : resources_request) {
            String request_text = null;

            if (resource.equals(StringDecoder.decode(""))) {
                request_text = activity.getResources().getString(R.string.resource_video_capture);
            } else if (resource.equals(StringDecoder.decode(""))) {
                request_text = activity.getResources().getString(R.string.resource_audio_capture);
            } else if (resource.equals(StringDecoder.decode(""))) {
                request_text = activity.getResources().getString(R.string.resource_protected_media_id);
            }

            if (request_text != null) {
                resources_request_text_vector.add(request_text);
                resources_shown_vector.add(resource);
            }
        }

        if (resources_request_text_vector.isEmpty()) {
            return; // 没有可显示的资源
        }

        Enumeration e = resources_request_text_vector.elements();
        StringBuilder builder = new StringBuilder((String) e.nextElement());
        while (e.hasMoreElements()) {
            builder.append(StringDecoder.decode(""));
            builder.append((String) e.nextElement());
        }
        final String message = permissionRequest.getOrigin() + builder.toString();

        final PermissionDialog dialog = new PermissionDialog(activity);
        dialog.show();
        dialog.setMessage(message);
        dialog.setPositiveText(R.string.common_accept);
        dialog.setNegativeText(R.string.common_decline);
        dialog.build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    permissionRequest.deny();
                }
                return false;
            }
        });
        dialog.setListener(new PermissionDialog.Listener() {

            @Override
            public void onDeny() {
                permissionRequest.deny();
            }

            @Override
            public void onAllow() {
                permissionRequest.grant(resources_shown_vector.toArray(new String[0]));
            }
        });
    }

    public static final void showConfirm(Context context, String title, String message,
            final android.webkit.JsResult result) {
        AlertDialog.Builder b2 = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            b2.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            b2.setMessage(message);
        }
        b2.setPositiveButton(R.string.common_yes, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        b2.setNegativeButton(R.string.common_no, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });
        b2.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        b2.show();
    }

    public static void showAlert(Context context, String title, String message,
            final android.webkit.JsResult result) {
        AlertDialog.Builder b2 = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            b2.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            b2.setMessage(message);
        }
        b2.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        b2.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        b2.show();
    }

    public static void showSslErrorDialog(Context context, final SslDialogListener listener) {
        AlertDialog.Builder b2 = new AlertDialog.Builder(context);
        b2.setTitle(context.getString(R.string.ssl_dialog_error_title));
        b2.setMessage(context.getString(R.string.ssl_dialog_error_message));
        b2.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                listener.onProceed();
            }
        });
        b2.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                listener.onDeny();
            }
        });
        b2.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        b2.show();
    }

    public interface SslDialogListener {
        void onProceed();

        void onDeny();

        void onCancel();
    }
}
