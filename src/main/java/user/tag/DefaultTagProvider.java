package user.tag;

/** The base of the id providers: no credentials of its own, and enabled where the device supports it. */
public abstract class DefaultTagProvider implements TagProvider {

    @Override
    public String getSecret() {
        return null;
    }

    @Override
    public String getScope() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return isSupported();
    }
}
