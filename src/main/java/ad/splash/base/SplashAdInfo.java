/*
 * Splash-specific parameter type that adds nothing to AdParameter, including its toString.
 */
package ad.splash.base;

import app.ad.host.AdParameter;

public class SplashAdInfo extends AdParameter {
    @Override
    public String toString() {
        return super.toString();
    }
}
