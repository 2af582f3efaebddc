package app.cloud.broadcast;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.cache6.FileUtils;
import app.cache6.SyncTrigger;
import app.common.util.AppInfoFacade;
import app.settings2.SettingKey;
import app.settings2.SettingsFacade;

/**
 * The cloud settings: ".prop" files (a downloaded copy in the files directory, else the bundled
 * asset) and the keyed values (held in the cloud file {@link #VALUES_FILE}). A sync fetches every
 * cloud file the app has read or listens to from the config server named by the setting
 * {@link #HOST_KEY} of {@link #HOST_FILE}, replaces the local copies and tells the listeners.
 */
public final class CloudManager {

    public static final CloudManager INSTANCE = new CloudManager();

    /** The cloud file that holds the keyed values. */
    public static final String VALUES_FILE = "cloud_values.prop";
    /** The hosts file, and the key in it that names the config server. */
    public static final String HOST_FILE = "camera_common_host.prop";
    public static final String HOST_KEY = "cloud.host";
    /** The category that the keyed values are told under. */
    public static final String CATEGORY = "main";

    /** The key under which listeners of every file are kept. */
    private static final String ALL_FILES = "*";

    private final Map<String, Properties> files = new HashMap<>();
    private final Set<String> known = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final Map<String, List<SettingsFacade.FileUpdateListener>> fileListeners = new HashMap<>();
    private final Map<SettingsFacade.ValueChangeListener, Set<String>> valueListeners = new HashMap<>();
    private final List<SettingsFacade.LifecycleListener> lifecycle = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private volatile long delay;

    private CloudManager() {
        known.add(HOST_FILE);
        known.add(VALUES_FILE);
    }

    // ---- cloud files ----

    private synchronized Properties props(String file) {
        known.add(file);
        Properties props = files.get(file);
        if (props == null) {
            props = new Properties();
            InputStream in = FileUtils.openStream(AppInfoFacade.getContext(), file);
            if (in != null) {
                try {
                    props.load(in);
                } catch (Exception e) {
                    // an unreadable file reads as empty: every key gives its default
                } finally {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            files.put(file, props);
        }
        return props;
    }

    public String readString(String file, String key, String fallback) {
        return props(file).getProperty(key, fallback);
    }

    public int readIntOr(String file, String key, int fallback) {
        return toInt(readString(file, key, null), fallback);
    }

    public long readLong(String file, String key, long fallback) {
        return toLong(readString(file, key, null), fallback);
    }

    // ---- keyed values ----

    public String readString(String key, String def) {
        return readString(VALUES_FILE, key, def);
    }

    public int readInt(String key, int def) {
        return readIntOr(VALUES_FILE, key, def);
    }

    public int readInt(SettingKey key, int def) {
        return readInt(key.getKey(), def);
    }

    public long readLong(String key, long fallback) {
        return readLong(VALUES_FILE, key, fallback);
    }

    /** Drops the given keyed values, so that they read as their defaults until the next sync. */
    public void clearKeys(String... keys) {
        Properties values = props(VALUES_FILE);
        synchronized (this) {
            for (String key : keys) {
                values.remove(key);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                values.store(out, null);
                write(VALUES_FILE, out.toByteArray());
            } catch (Exception e) {
                // the values stay cleared in memory
            }
        }
    }

    private static int toInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long toLong(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- listeners ----

    /** A file that the app opens: the next sync fetches it too. */
    public void addKnownFile(String name) {
        known.add(name);
    }

    /** The listener hears of the named files; given no names, of every file a sync replaces. */
    public synchronized void addCloudFileListener(SettingsFacade.FileUpdateListener listener, String... names) {
        if (names.length == 0) {
            names = new String[]{ALL_FILES};
        }
        for (String name : names) {
            if (!ALL_FILES.equals(name)) {
                known.add(name);
            }
            List<SettingsFacade.FileUpdateListener> list = fileListeners.get(name);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                fileListeners.put(name, list);
            }
            list.add(listener);
        }
    }

    /** The listener hears of every keyed value that a sync changes. */
    public synchronized void addValueListener(SettingsFacade.ValueChangeListener listener) {
        valueListeners.put(listener, null);
    }

    /** Stops the listener for the given keys; with no keys, for all of them. */
    public synchronized void removeValueListener(SettingsFacade.ValueChangeListener listener, String... keys) {
        if (keys.length == 0 || !valueListeners.containsKey(listener)) {
            valueListeners.remove(listener);
            return;
        }
        Set<String> muted = valueListeners.get(listener);
        if (muted == null) {
            muted = new HashSet<>();
            valueListeners.put(listener, muted);
        }
        Collections.addAll(muted, keys);
    }

    public void registerLifecycle(SettingsFacade.LifecycleListener listener) {
        lifecycle.add(listener);
    }

    /** How long a sync that is not immediate waits before it runs. */
    public void setDelay(long ms) {
        delay = ms;
    }

    /** Cloud files changed elsewhere (another process): forget their copies and tell listeners. */
    public static void notifyChanged(String[] names) {
        for (String name : names) {
            notifyFileUpdated(name);
        }
    }

    public static void notifyFileUpdated(String name) {
        List<SettingsFacade.FileUpdateListener> list;
        synchronized (INSTANCE) {
            INSTANCE.files.remove(name);
            list = new ArrayList<>();
            for (String key : new String[]{name, ALL_FILES}) {
                if (INSTANCE.fileListeners.containsKey(key)) {
                    list.addAll(INSTANCE.fileListeners.get(key));
                }
            }
        }
        for (SettingsFacade.FileUpdateListener listener : list) {
            listener.onCloudFileUpdated(name);
        }
    }

    // ---- sync ----

    /** The app went to the foreground or background, or something asked for a sync. */
    public static void trigger(SyncTrigger trigger) {
        if (trigger == SyncTrigger.APP_BACKGROUND) {
            for (SettingsFacade.LifecycleListener listener : INSTANCE.lifecycle) {
                listener.onStop();
            }
            return;
        }
        if (trigger == SyncTrigger.APP_FOREGROUND) {
            for (SettingsFacade.LifecycleListener listener : INSTANCE.lifecycle) {
                listener.onStart();
            }
        }
        Runnable sync = new Runnable() {
            @Override
            public void run() {
                INSTANCE.sync();
            }
        };
        if (trigger.immediate) {
            INSTANCE.worker.execute(sync);
        } else {
            INSTANCE.worker.schedule(sync, INSTANCE.delay, TimeUnit.MILLISECONDS);
        }
    }

    /** Fetches each known cloud file from the config server; files it doesn't have stay as they are. */
    void sync() {
        String host = readString(HOST_FILE, HOST_KEY, null);
        if (host == null || host.trim().isEmpty()) {
            return;
        }
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        List<String> names;
        synchronized (known) {
            names = new ArrayList<>(known);
        }
        for (String name : names) {
            byte[] body = fetch(host + name);
            if (body == null) {
                continue;
            }
            Properties before = VALUES_FILE.equals(name) ? (Properties) props(VALUES_FILE).clone() : null;
            if (!write(name, body)) {
                continue;
            }
            notifyFileUpdated(name);
            if (before != null) {
                tellValueChanges(before, props(VALUES_FILE));
            }
        }
    }

    private static byte[] fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Writes a temporary copy, then renames it over the file, so a failed write keeps the old one. */
    private static boolean write(String name, byte[] body) {
        Context context = AppInfoFacade.getContext();
        File target = new File(context.getFilesDir(), name);
        File temp = new File(context.getFilesDir(), name + "." + System.currentTimeMillis());
        try {
            FileOutputStream out = new FileOutputStream(temp);
            try {
                out.write(body);
            } finally {
                out.close();
            }
            return temp.renameTo(target);
        } catch (Exception e) {
            temp.delete();
            return false;
        }
    }

    private void tellValueChanges(Properties before, Properties after) {
        Set<String> keys = new HashSet<>(before.stringPropertyNames());
        keys.addAll(after.stringPropertyNames());
        Map<SettingsFacade.ValueChangeListener, Set<String>> listeners;
        synchronized (this) {
            listeners = new HashMap<>(valueListeners);
        }
        for (Map.Entry<SettingsFacade.ValueChangeListener, Set<String>> e : listeners.entrySet()) {
            Map<String, String> changed = new HashMap<>();
            for (String key : keys) {
                String value = after.getProperty(key);
                boolean same = value == null ? before.getProperty(key) == null : value.equals(before.getProperty(key));
                if (!same && (e.getValue() == null || !e.getValue().contains(key))) {
                    changed.put(key, value);
                }
            }
            if (!changed.isEmpty()) {
                e.getKey().onConfigChanged(CATEGORY, changed);
            }
        }
    }
}
