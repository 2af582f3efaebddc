package app.cloud.broadcast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.util.AppInfoFacade;
import app.settings2.SettingKey;
import app.settings2.SettingsFacade;

/**
 * The app's cloud settings: values are read from the settings files (AppInfoFacade's store; keys
 * without a file name read the main settings file). When a file is replaced, its file listeners
 * and the value listeners are told.
 */
public final class CloudManager {

    public static final CloudManager INSTANCE = new CloudManager();
    public static final CloudManager instance = INSTANCE;

    private static final String MAIN_FILE = "app_settings.prop";

    private final Map<String, List<SettingsFacade.FileUpdateListener>> fileListeners = new HashMap<>();
    private final List<SettingsFacade.ValueChangeListener> valueListeners = new CopyOnWriteArrayList<>();
    private final Map<SettingsFacade.ValueChangeListener, Set<String>> removedKeys = new HashMap<>();
    private final List<SettingsFacade.LifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private final Set<String> clearedKeys = new HashSet<>();
    private long delayMs;

    private CloudManager() {
    }

    // ---- reads ----

    public String readString(String file, String key, String fallback) {
        synchronized (clearedKeys) {
            if (clearedKeys.contains(key)) {
                return fallback;
            }
        }
        return AppInfoFacade.readSetting(file, key, fallback);
    }

    public String readString(String key, String def) {
        return readString(MAIN_FILE, key, def);
    }

    public int readIntOr(String file, String key, int fallback) {
        try {
            return Integer.parseInt(readString(file, key, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public int readInt(String key, int def) {
        return readIntOr(MAIN_FILE, key, def);
    }

    public int readInt(SettingKey key, int def) {
        return readInt(key.getKey(), def);
    }

    public long readLong(String file, String key, long fallback) {
        try {
            return Long.parseLong(readString(file, key, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public long readLong(String key, long fallback) {
        return readLong(MAIN_FILE, key, fallback);
    }

    public static int getInt(String key, int def) {
        return INSTANCE.readInt(key, def);
    }

    /** Forgets the keys: they read as their defaults until their file is replaced. */
    public void clearKeys(String... keys) {
        synchronized (clearedKeys) {
            clearedKeys.addAll(Arrays.asList(keys));
        }
    }

    /** How long a change waits before the listeners hear of it. */
    public void setDelay(long delayMs) {
        this.delayMs = delayMs;
    }

    // ---- listeners ----

    public void addValueListener(SettingsFacade.ValueChangeListener listener) {
        valueListeners.add(listener);
    }

    /** Stops telling the listener about the keys; with no keys, about anything. */
    public void removeValueListener(SettingsFacade.ValueChangeListener listener, String... keys) {
        if (keys.length == 0) {
            valueListeners.remove(listener);
            synchronized (removedKeys) {
                removedKeys.remove(listener);
            }
            return;
        }
        synchronized (removedKeys) {
            Set<String> set = removedKeys.get(listener);
            if (set == null) {
                set = new HashSet<>();
                removedKeys.put(listener, set);
            }
            set.addAll(Arrays.asList(keys));
        }
    }

    public void addCloudFileListener(SettingsFacade.FileUpdateListener listener, String... names) {
        synchronized (fileListeners) {
            for (String name : names) {
                List<SettingsFacade.FileUpdateListener> list = fileListeners.get(name);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    fileListeners.put(name, list);
                }
                list.add(listener);
            }
        }
    }

    public void registerLifecycle(SettingsFacade.LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    /** Whether settings can be read: the app has started. */
    public static boolean isAvailable() {
        return AppInfoFacade.getApplication() != null;
    }

    /**
     * A settings file was replaced by a newer copy: its reads start over, then the file
     * listeners and the value listeners hear of it (after the set delay).
     */
    public static void notifyFileUpdated(String name) {
        INSTANCE.fileUpdated(name);
    }

    private void fileUpdated(final String name) {
        synchronized (clearedKeys) {
            clearedKeys.clear();
        }
        Runnable tell = () -> {
            for (SettingsFacade.LifecycleListener l : lifecycleListeners) {
                l.onStart();
            }
            AppInfoFacade.onCloudFileUpdated(name);
            List<SettingsFacade.FileUpdateListener> list;
            synchronized (fileListeners) {
                list = fileListeners.get(name);
                list = list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
            for (SettingsFacade.FileUpdateListener l : list) {
                l.onCloudFileUpdated(name);
            }
            Map<String, String> values = new HashMap<>();
            values.put("file", name);
            for (SettingsFacade.ValueChangeListener l : valueListeners) {
                Set<String> skip;
                synchronized (removedKeys) {
                    skip = removedKeys.get(l);
                }
                if (skip == null || !skip.contains(name)) {
                    l.onConfigChanged(name, values);
                }
            }
            for (SettingsFacade.LifecycleListener l : lifecycleListeners) {
                l.onStop();
            }
        };
        if (delayMs > 0) {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(tell, delayMs);
        } else {
            tell.run();
        }
    }
}
