/*
 * Supplies, as a zero-argument Kotlin function, whatever DeepLinkManager.mapPackage returns for
 * one fixed camera deep-link URI, through a single shared instance.
 */
package app.camera;

import app.deeplink.DeepLinkManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CleanOrCameraLink extends Lambda<String> implements Function0<String> {
    public static final CleanOrCameraLink INSTANCE = new CleanOrCameraLink();

    public CleanOrCameraLink() {
        super(0);
    }

    @Override
    public final String invoke() {
        return DeepLinkManager.INSTANCE.mapPackage("xapplink://camera.example/clean_or_camera?extra_type=1");
    }
}
