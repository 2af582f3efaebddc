package user.tag;

public interface TagProvider {
    boolean isSupported();

    boolean isSupportedNow();

    boolean isEnabled();

    String getTagValue();

    String getSecret();

    String getScope();

    /** Registers the tag service's settings (whether it runs, its configuration). */
    static void register(android.app.Application application, lib.ad.tag.config.TagConfig config) {
        TagManager.config = config;
    }
}
