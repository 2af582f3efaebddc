package app.config2;

/** The SDK's configuration source: typed values by key, and the addresses of its services. */
public abstract class DefaultConfig {

    public abstract long getLong(String key, long def);

    public abstract int getInt(String key, int def);

    public abstract String getString(String key, String def);

    public abstract String getDdUrl();

    public abstract String getDsUrl();

    public abstract String getUserUrl();
}
