package app.settings2;

/** A cloud value key that is passed around as an object rather than as its string. */
public interface SettingKey {
    String getKey();
}
