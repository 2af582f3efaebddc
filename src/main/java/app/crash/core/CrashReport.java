/*
 * A serializable container that crash hooks fill in: ReportFields holds string and byte values,
 * CustomData holds more string pairs, DumpDir is the folder for extra files, and files maps each
 * attached file name to its ReportType. All maps are LinkedHashMaps, so entries keep insertion
 * order, and a repeated key replaces the value but keeps its first position.
 */
package app.crash.core;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What is gathered about one crash: text fields, binary fields, custom data and the files in its
 * dump folder.
 */
public class CrashReport implements Serializable {

    public enum ReportType {
        HPROF
    }

    public static final class ReportFields implements Serializable {
        public final Map<String, String> values = new LinkedHashMap<>();
        public final Map<String, byte[]> bytes = new LinkedHashMap<>();

        public void put(String key, String value) {
            values.put(key, value);
        }

        /**
         * Writes to the same map as put; the count is stored as the given string.
         */
        public void putCount(String key, String count) {
            values.put(key, count);
        }

        public void putBytes(String key, byte[] data) {
            bytes.put(key, data);
        }
    }

    public static final class CustomData implements Serializable {
        public final Map<String, String> values = new LinkedHashMap<>();

        public void put(String key, String value) {
            values.put(key, value);
        }
    }

    public static final class DumpDir implements Serializable {
        public final File dir;

        public DumpDir(File dir) {
            this.dir = dir;
        }

        public File getFile(String name) {
            // Creates the folder, parents included, when it is missing, so callers can write to
            // the returned File directly; the file itself is not created.
            dir.mkdirs();
            return new File(dir, name);
        }
    }

    public final ReportFields fields = new ReportFields();
    public final CustomData customData = new CustomData();
    public final DumpDir dumpDir;
    public final Map<String, ReportType> files = new LinkedHashMap<>();

    public CrashReport(File dumpDir) {
        // Only wraps the folder path; nothing is created on disk until getFile is called.
        this.dumpDir = new DumpDir(dumpDir);
    }

    public ReportFields getReportFields() {
        return fields;
    }

    public CustomData getCustomData() {
        return customData;
    }

    public DumpDir getDumpDir() {
        return dumpDir;
    }

    /** Attaches the file of the dump folder with this name, of the given type. */
    public void putField(String name, ReportType type) {
        // Only the name and type are stored; whether such a file exists in the dump folder is not
        // checked here.
        files.put(name, type);
    }
}
