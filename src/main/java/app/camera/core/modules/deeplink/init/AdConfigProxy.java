/*
 * A stateless singleton implementing Marker; the private constructor leaves INSTANCE as the only
 * instance.
 */
package app.camera.core.modules.deeplink.init;

import ads.cache2.Marker;

public final class AdConfigProxy implements Marker {
    public static final AdConfigProxy INSTANCE = new AdConfigProxy();

    private AdConfigProxy() {
    }
}
