package ads.reward.ui;

import androidx.fragment.app.FragmentActivity;

import app.share.AppSettings;

import app.core.PermissionRequest2;
import permission.request.core.PermissionState;

import app.core.PermissionResult;
import app.camera.core.StringDecoder;

public final class PermissionGate implements PermissionResult {
    public final FragmentActivity activity;

    public PermissionGate(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public boolean check() {
        PermissionRequest2 request2 = PermissionRequest2.create(activity);
        String string = StringDecoder.decode("");
        PermissionState permissionState = request2.binding(string);
        if (PermissionState.GRANTED == permissionState) {
            return true;
        }
        AppSettings.openAppDetailsSettingsAlt(activity, 1, "", true);
        return false;
    }
}
