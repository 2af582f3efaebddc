/*
 * Describes one share target: its display name, an optional bundled icon resource, the package and
 * launcher activity names, and pinned and fixed flags that decide how the list adapters draw it.
 * It is Serializable.
 */
package app.share.launch;

import java.io.Serializable;

public class ShareAppInfo implements Serializable {

    public String appName;
    /**
     * A value of zero or less means there is no bundled icon, and in UI type 1 ShareAppAdapter
     * then loads the launcher activity's icon instead.
     */
    public int iconResId;
    public String packageName;
    public boolean isSystemApp;
    public boolean top;
    /**
     * Activity class name that is combined with packageName into the ComponentName whose icon the
     * adapters load.
     */
    public String launcherName;

    /**
     * 是否为固定值
     */
    public boolean fixed;

    /**
     * The output leaves out iconResId, top and fixed.
     */
    public @Override
    String toString() {
        final StringBuilder sb = new StringBuilder("PickShareAppInfo{");
        sb.append(", appName='").append(appName).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", isSystemApp=").append(isSystemApp);
        sb.append(", launcherName='").append(launcherName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLauncherName() {
        return launcherName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isTop() {
        return top;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getAppName() {
        return appName;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLauncherName(String launcherName) {
        this.launcherName = launcherName;
    }

    public boolean isFixed() {
        return this.fixed;
    }
}
