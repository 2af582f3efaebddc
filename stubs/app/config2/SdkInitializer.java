// Stand-in for the device-data SDK's entry (its real code is not in the tree and no registry serves
// it). init keeps the application and the configuration the app gives it (its typed settings and the
// addresses of its services, ApiEndpointConfig); the SDK's own collection and uploads are not here.
package app.config2;

import android.app.Application;

public final class SdkInitializer {

    public static Application application;
    public static DefaultConfig config;

    private SdkInitializer() {
    }

    public static void init(Application app, Class<? extends DefaultConfig> configClass) {
        application = app;
        try {
            config = configClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
