package app.network.bridge;

/** A plugin that the page may call: the name it is called by and the class that serves it. */
public class ItemInfo {

    private final String name;
    private final String className;
    private boolean preload;

    public ItemInfo(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    /** A preloaded plugin is built when the plugins are registered, the others on their first call. */
    public boolean isPreload() {
        return preload;
    }
}
