/*
 * A caller builds a request with create, setPermissions and setCallback, then calls start. start
 * drops permissions already held. If none remain, it reports them granted at once; if the context
 * is not a FragmentActivity, it reports the missing ones denied. Otherwise it adds a
 * RequestFragment, which asks the system and hands the answer to onResult. onResult then picks
 * onGranted, onRationale or onDenied. check only reads the current grants and never asks.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and asks for runtime permissions. A request runs through a headless fragment of the
 * calling activity, which receives the answer and tells the CommandHandler.
 */
public class PermissionRequest2 {

    /**
     * Lets the fragment ignore result callbacks that belong to other requests.
     */
    private static final int REQUEST_CODE = 0x5051;
    private static final String TAG = "permission_request2";

    private final Context context;
    /**
     * Starts empty, so calling start without setPermissions reports onGranted with an empty array.
     */
    private String[] permissions = new String[0];
    private CommandHandler callback;

    private PermissionRequest2(Context context) {
        this.context = context;
    }

    public static PermissionRequest2 create(Context context) {
        return new PermissionRequest2(context);
    }

    /**
     * Returns DENIED at the first permission not held; an empty argument list yields GRANTED.
     */
    public PermissionResult check(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return PermissionResult.DENIED;
            }
        }
        return PermissionResult.GRANTED;
    }

    public PermissionResult checkPermission(String permission) {
        return check(permission);
    }

    public PermissionRequest2 setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest2 requestPermissions(String[] permissions) {
        return setPermissions(permissions);
    }

    public PermissionRequest2 setCallback(CommandHandler callback) {
        this.callback = callback;
        return this;
    }

    /** Asks for the permissions not held yet; the handler hears the outcome. */
    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(permissions);
            }
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            if (callback != null) {
                callback.onDenied(missing.toArray(new String[0]));
            }
            return;
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        // Only the missing permissions are asked for, but onGranted later receives the full list
        // given to setPermissions.
        fragment.asked = missing.toArray(new String[0]);
        // The synchronous commit attaches the fragment before the next line, and
        // Fragment.requestPermissions needs an attached fragment.
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(fragment.asked, REQUEST_CODE);
    }

    public void request() {
        start();
    }

    /** Opens the app's page in the system settings, where the user can grant permissions. */
    public void openSettings(Context context, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // An Activity gets the outcome back under requestCode. Any other context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity, and it receives no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openSettingsForResult(Context context, int requestCode) {
        openSettings(context, requestCode);
    }

    void onResult(Fragment fragment, String[] asked, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        boolean rationale = false;
        for (int i = 0; i < asked.length; i++) {
            // A missing grant entry counts as refused. For example, if two permissions were asked
            // and the result array is empty, as when the system cancels the request, both are
            // marked denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
                // One denied permission the system would still explain is enough to choose
                // onRationale over onDenied.
                rationale |= fragment.shouldShowRequestPermissionRationale(asked[i]);
            }
        }
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted(permissions);
        } else if (rationale) {
            callback.onRationale(denied.toArray(new String[0]));
        } else {
            callback.onDenied(denied.toArray(new String[0]));
        }
    }

    /** Receives the system's answer for one request, then removes itself. */
    public static class RequestFragment extends Fragment {
        PermissionRequest2 request;
        String[] asked;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            PermissionRequest2 r = request;
            // Clearing the field first makes any repeated callback return early, so the handler
            // hears the outcome once.
            request = null;
            r.onResult(this, asked, grantResults);
            // The state-loss variant lets the removal proceed even after the activity has saved
            // its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
