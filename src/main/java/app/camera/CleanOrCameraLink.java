package app.camera;

import app.deeplink.DeepLinkManager;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92fu92eu92fu935u948u92eu948_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u915u92eu915u948;

/**
 * This is the link provider registered by LockScreenManager's static block; each invoke resolves
 * the fixed clean-or-camera link through DeepLinkManager.
 */
public final class CleanOrCameraLink extends u92fu92eu92fu935u948u92eu948_2<String> implements u930u915u92eu915u948<String> {
    public static final CleanOrCameraLink INSTANCE = new CleanOrCameraLink();

    public CleanOrCameraLink() {
        super(0);
    }

    @Override
    public final String invoke() {
        return DeepLinkManager.Companion.getDeepLink("xapplink://camera.example/clean_or_camera?extra_type=1");
    }
}
