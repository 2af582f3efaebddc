package app2.permission.util;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: those already held are answered at once, the rest through the
 * system dialog, by a fragment without a view added to the activity.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static Request with(FragmentActivity activity) {
        return new Request(activity);
    }

    public static final class Request {
        private final FragmentActivity activity;
        private final List<String> permissions = new ArrayList<>();

        Request(FragmentActivity activity) {
            this.activity = activity;
        }

        public Request permissions(String... names) {
            permissions.addAll(Arrays.asList(names));
            return this;
        }

        public void callback(PermissionResultCallback callback) {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                callback.onGranted(new ArrayList<>(permissions), true);
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.requested = new ArrayList<>(permissions);
            fragment.callback = callback;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "PermissionUtils").commitNowAllowingStateLoss();
            fragment.requestPermissions(missing.toArray(new String[0]), RequestFragment.REQUEST_CODE);
        }
    }

    public static final class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 1025;
        List<String> requested;
        PermissionResultCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            super.onRequestPermissionsResult(requestCode, names, results);
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String name : requested) {
                if (ContextCompat.checkSelfPermission(requireContext(), name) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(name);
                } else {
                    denied.add(name);
                }
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean never = true;
                for (String name : denied) {
                    if (shouldShowRequestPermissionRationale(name)) {
                        never = false;
                    }
                }
                callback.onDenied(denied, never);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
