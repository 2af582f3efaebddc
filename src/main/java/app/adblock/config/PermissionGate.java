package app.adblock.config;

import app.camera.core.StringDecoder;
import app.common.util.AppInfoFacade;
import app.core.PermissionRequest2;
import app.core.PermissionResult;

/**
 * The gate in front of AdBlockChecker's source whitelist: open only while the app holds the runtime
 * permission that the unlock's PermissionGate (ads.reward.ui) asks for. It only reads the state and
 * never asks, as it has no activity to ask from.
 */
final class PermissionGate {

    static final String PERMISSION = StringDecoder.decode("");

    private PermissionGate() {
    }

    static boolean check() {
        return PermissionRequest2.create(AppInfoFacade.getContext()).check(PERMISSION) == PermissionResult.GRANTED;
    }
}
