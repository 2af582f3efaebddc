/*
 * Lazily creates one shared InstanceHolder using double-checked locking; later calls return it and
 * ignore their context.
 */
package instance;

import android.content.Context;

/**
 * 懒加载的单例
 */
public class InstanceHolder {

    public InstanceHolder(Context context) {
    }

    /**
     * Volatile makes the unlocked null check see a fully published instance.
     */
    public static volatile InstanceHolder instance;

    public static InstanceHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (InstanceHolder.class) {
                if (instance == null) {
                    instance = new InstanceHolder(context);
                }
            }
        }
        return instance;
    }

    public String getKey() {
        return null;
    }
}
