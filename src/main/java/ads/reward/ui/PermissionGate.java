package ads.reward.ui;

import androidx.fragment.app.FragmentActivity;

import app.share.PermissionActivity;

import app.core.PermissionRequest2;
import app.plugin.api.FlagSupplier;

import app.core.PermissionResult;
import app.camera.core.StringDecoder;

public final class PermissionGate implements FlagSupplier {
    public final FragmentActivity activity;

    public PermissionGate(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public boolean isEnabled() {
        PermissionRequest2 request2 = PermissionRequest2.create(activity);
        String string = StringDecoder.decode("");
        PermissionResult permissionState = request2.checkPermission(string);
        if (PermissionResult.GRANTED == permissionState) {
            return true;
        }
        PermissionActivity.startRequest(activity, 1, "", true);
        return false;
    }
}
