package lib.ad.proxy.loader;

/** Where the app registers the callback of the activity ads; the callback's members all have defaults. */
public final class ActivityAdRegistry {

    public interface ActivityAdLoader {
    }

    public static ActivityAdLoader loader;

    private ActivityAdRegistry() {
    }

    public static void register(ActivityAdLoader callback) {
        loader = callback;
    }
}
