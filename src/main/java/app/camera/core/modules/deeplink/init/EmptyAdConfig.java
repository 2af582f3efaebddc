package app.camera.core.modules.deeplink.init;

import ads.cache2.Marker;

/**
 * Stateless singleton passed as the ad config marker; identity comes only from INSTANCE.
 */
public final class EmptyAdConfig implements Marker {
    public static final EmptyAdConfig INSTANCE = new EmptyAdConfig();

    private EmptyAdConfig() {
    }
}
