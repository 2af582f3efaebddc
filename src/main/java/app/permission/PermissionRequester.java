package app.permission;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.CommandHandler;
import app.core.PermissionRequest2;

/** Asks for the permissions of the list dialog's items. */
public final class PermissionRequester {

    /** Runs when permissions were refused for good, so only the system settings can grant them. */
    public interface DoneCallback {
        void onDone(Context context);
    }

    /** Asks for every item's permissions in one request. */
    public static void requestAll(String source, Activity activity, List<SettingsState> items, DoneCallback done, PermissionRequestCallback callback) {
        List<String> permissions = new ArrayList<>();
        for (SettingsState item : items) {
            Collections.addAll(permissions, item.permissions);
        }
        start(activity, permissions.toArray(new String[0]), done, callback);
    }

    public static void request(String source, Activity activity, SettingsState item, PermissionRequestCallback callback) {
        start(activity, item.permissions, null, callback);
    }

    static void start(Activity activity, String[] permissions, DoneCallback done, PermissionRequestCallback callback) {
        PermissionRequest2.create(activity).setPermissions(permissions).setCallback(new CommandHandler() {
            @Override
            public void onGranted(String[] set) {
                callback.onGranted(set);
            }

            @Override
            public void onRationale(String[] set) {
                callback.onDenied(set);
            }

            @Override
            public void onDenied(String[] set) {
                callback.onDenied(set);
                if (done != null) {
                    done.onDone(activity);
                }
            }
        }).start();
    }
}
