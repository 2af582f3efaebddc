package app.info2;

/** The app information that AdapterMap holds once it is set. */
public interface AppInfo {
}
