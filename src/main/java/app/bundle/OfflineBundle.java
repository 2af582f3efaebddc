package app.bundle;

import android.util.Base64;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import app.crash.core.CrashReport;

/**
 * One crash report as it is kept and sent: the report's fields and data, with the binary entries
 * held in memory, in its own folder.
 */
public class OfflineBundle extends CrashReport {

    public interface Store {
        byte[] getEntry(String name);
    }

    /** The entries of one bundle; toBytes gives the whole report in the form that is sent. */
    public final class MemoryStore implements Store, java.io.Serializable {
        public final Map<String, byte[]> entries = new LinkedHashMap<>();

        @Override
        public byte[] getEntry(String name) {
            return entries.get(name);
        }

        public byte[] toBytes() {
            try {
                JSONObject json = new JSONObject();
                json.put("fields", new JSONObject(getReportFields().values));
                JSONObject bytes = new JSONObject();
                for (Map.Entry<String, byte[]> e : getReportFields().bytes.entrySet()) {
                    bytes.put(e.getKey(), Base64.encodeToString(e.getValue(), Base64.NO_WRAP));
                }
                json.put("bytes", bytes);
                json.put("custom", new JSONObject(getCustomData().values));
                JSONObject stored = new JSONObject();
                for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                    stored.put(e.getKey(), Base64.encodeToString(e.getValue(), Base64.NO_WRAP));
                }
                json.put("entries", stored);
                return json.toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                return new byte[0];
            }
        }
    }

    public final File directory;
    public final MemoryStore store = new MemoryStore();

    public OfflineBundle(File directory) {
        super(directory);
        this.directory = directory;
    }

    public File getDirectory() {
        return directory;
    }

    public Store getStore() {
        return store;
    }
}
