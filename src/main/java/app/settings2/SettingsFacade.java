/*
 * Gives the app one static entry point for cloud-delivered settings and files: each static method
 * forwards to the shared SettingsImpl instance, which forwards again to CloudManager.INSTANCE or
 * FileUtils.INSTANCE. Reads take a key, sometimes a file name, plus a default that is passed on to
 * CloudManager. File access first registers the requested name with CloudManager, then resolves it
 * against the application context. Listener registration, delay, key clearing and the configure
 * and prefs setters exist only on SettingsImpl, so callers reach them through INSTANCE.
 */
package app.settings2;

import android.os.SystemClock;

import androidx.annotation.AnyThread;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import app.cache6.FileUtils;
import app.cloud.broadcast.CloudManager;
import app.common.util.AppInfoFacade;

public final class SettingsFacade {

    /**
     * Callback pair handed to CloudManager through addLifecycleListener; when each method fires is
     * decided there.
     */
    public interface LifecycleListener {
        void onStart();

        void onStop();
    }

    /**
     * Receives a category and a map of changed values; added via subscribe and removed via
     * unsubscribe.
     */
    public interface ValueChangeListener {
        void onConfigChanged(String category, Map<String, String> changedValues);
    }

    /**
     * Holds no read state of its own: every getter hands its arguments unchanged to
     * CloudManager.INSTANCE and returns its answer, so results depend on that singleton.
     */
    public static final class SettingsImpl {

        @AnyThread
        public final String getStringOr(String file, String key, String fallback) {
            long start = SystemClock.elapsedRealtime();
            String out = CloudManager.INSTANCE.readString(file, key, fallback);
            return out;
        }

        @AnyThread
        public final String getString(String key, String def) {
            long start = SystemClock.elapsedRealtime();
            String out = CloudManager.INSTANCE.readString(key, def);
            return out;
        }

        @AnyThread
        public final int getIntOr(String file, String key, int fallback) {
            long start = SystemClock.elapsedRealtime();
            int out = CloudManager.INSTANCE.readIntOr(file, key, fallback);
            return out;
        }

        @AnyThread
        public final int getInt(String key, int def) {
            long start = SystemClock.elapsedRealtime();
            int out = CloudManager.INSTANCE.readInt(key, def);
            return out;
        }

        @AnyThread
        public final int getInt(SettingKey key, int def) {
            int out = CloudManager.INSTANCE.readInt(key, def);
            return out;
        }

        /**
         * The two long overloads differ only in whether a second String argument is passed
         * through; its meaning is set by CloudManager.readLong.
         */
        @AnyThread
        public final long getLong(String key, String def, long fallback) {
            long start = SystemClock.elapsedRealtime();
            long out = CloudManager.INSTANCE.readLong(key, def, fallback);
            return out;
        }

        @AnyThread
        public final long getLong(String key, long fallback) {
            long start = SystemClock.elapsedRealtime();
            long out = CloudManager.INSTANCE.readLong(key, fallback);
            return out;
        }

        /**
         * Unlike unsubscribe, this passes a null listener straight through to CloudManager.
         */
        @AnyThread
        public final void subscribe(ValueChangeListener listener) {
            long start = SystemClock.elapsedRealtime();
            CloudManager.INSTANCE.addValueListener(listener);
        }

        /**
         * A null listener returns early, so CloudManager is never asked to remove it; the keys
         * array is forwarded as given.
         */
        @AnyThread
        public final void unsubscribe(ValueChangeListener listener, String... keys) {
            if (listener == null) {
                return;
            }
            long start = SystemClock.elapsedRealtime();
            CloudManager.INSTANCE.removeValueListener(listener, keys);
        }

        @AnyThread
        public final void setDelay(long defMs) {
            CloudManager.INSTANCE.setDelay(defMs);
        }

        /**
         * Copies the varargs array so CloudManager gets its own array that later writes by the
         * caller cannot change; a null keys array throws NullPointerException at keys.length.
         */
        @AnyThread
        public final void clearKeys(String... keys) {
            CloudManager.INSTANCE.clearKeys(Arrays.copyOf(keys, keys.length));
        }

        /**
         * Registers the name with CloudManager before the lookup, so it is recorded whatever
         * FileUtils returns.
         */
        @AnyThread
        public final File getFile(String name) {
            CloudManager.INSTANCE.addKnownFile(name);
            return FileUtils.INSTANCE.findFile(AppInfoFacade.getContext(), name);
        }

        /**
         * Same order as getFile: the key is registered first, then FileUtils opens the stream;
         * closing the returned stream is left to the caller.
         */
        @AnyThread
        public final InputStream openStream(String key) {
            CloudManager.INSTANCE.addKnownFile(key);
            return FileUtils.INSTANCE.openStream(AppInfoFacade.getContext(), key);
        }

        /**
         * Null listeners are dropped here; names is passed on as given, an empty array when none
         * are listed.
         */
        @AnyThread
        public final void addFileUpdateListener(FileUpdateListener listener, String... names) {
            if (listener == null) {
                return;
            }
            CloudManager.INSTANCE.addCloudFileListener(listener, names);
        }

        @AnyThread
        public final void addLifecycleListener(LifecycleListener li) {
            CloudManager.INSTANCE.registerLifecycle(li);
        }

        /** The service's keys and addresses; the files themselves come from the hosts file's "cloud.host". */
        public String[] params;
        public app.camera.core.PrefsHelper prefs;
        public app.settings2.FileUpdateListener listener;

        /**
         * Stores the varargs array itself, so an array the caller passes in stays shared with this
         * field.
         */
        public final void configure(String... params) {
            this.params = params;
        }

        /**
         * bindPrefs and attachPrefs both overwrite the same prefs field; the last call wins.
         */
        public final void bindPrefs(app.camera.core.PrefsHelper prefs) {
            this.prefs = prefs;
        }

        public final void attachPrefs(app.camera.core.PrefsHelper prefs) {
            this.prefs = prefs;
        }

        /**
         * Only assigns the field; registration with CloudManager goes through
         * addFileUpdateListener instead.
         */
        public final void setListener(app.settings2.FileUpdateListener listener) {
            this.listener = listener;
        }
    }

    public interface FileUpdateListener {
        void onCloudFileUpdated(String name);
    }

    /**
     * Shared instance behind every static method below, created once when the class initializes.
     */
    public static final SettingsImpl INSTANCE = new SettingsImpl();

    /**
     * Each static wrapper forwards its arguments unchanged to INSTANCE and returns its result.
     */
    @AnyThread
    public static final String getStringOr(String file, String key, String fallback) {
        return INSTANCE.getStringOr(file, key, fallback);
    }

    @AnyThread
    public static final String getString(String key, String def) {
        return INSTANCE.getString(key, def);
    }

    @AnyThread
    public static final int getIntOr(String file, String key, int fallback) {
        return INSTANCE.getIntOr(file, key, fallback);
    }

    @AnyThread
    public static final int getInt(String key, int def) {
        return INSTANCE.getInt(key, def);
    }

    @AnyThread
    public static final int getInt(SettingKey key, int def) {
        return INSTANCE.getInt(key, def);
    }

    @AnyThread
    public static final long getLong(String key, String def, long fallback) {
        return INSTANCE.getLong(key, def, fallback);
    }

    @AnyThread
    public static final long getLong(String key, long fallback) {
        return INSTANCE.getLong(key, fallback);
    }

    /**
     * The parameter is called key, but it is the same file name INSTANCE.getFile registers and
     * looks up.
     */
    @AnyThread
    public static final File getFile(String key) {
        return INSTANCE.getFile(key);
    }

    @AnyThread
    public static final InputStream openStream(String key) {
        return INSTANCE.openStream(key);
    }

    /**
     * The static form keeps the null-listener check, since it lands in
     * INSTANCE.addFileUpdateListener.
     */
    @AnyThread
    public static final void addFileUpdateListener(FileUpdateListener listener, String... names) {
        INSTANCE.addFileUpdateListener(listener, names);
    }
}
