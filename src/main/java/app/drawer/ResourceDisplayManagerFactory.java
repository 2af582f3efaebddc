package app.drawer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * ResourceDisplayManager 的懒加载工厂单例。
 */
public final class ResourceDisplayManagerFactory extends Lambda<ResourceDisplayManager>
        implements Function0<ResourceDisplayManager> {
    /**
     * This is the single factory passed to the lazy holder in ResourceDisplayManager.factory.
     */
    public static final ResourceDisplayManagerFactory INSTANCE = new ResourceDisplayManagerFactory();

    @Override
    public final ResourceDisplayManager invoke() {
        // Each call creates a new manager. The lazy holder makes sure this runs only once.
        return new ResourceDisplayManager(null);
    }

    public ResourceDisplayManagerFactory() {
        super(0);
    }
}
