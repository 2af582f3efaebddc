package app.metrics2;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics.store.NetworkMonitor;
import analytics.store.ProxyVersionInfo;
import app.info.BaseVersionInfo;
import app.info.EventSinkFactory;
import app.sync.AbstractSyncTask;
import data.log.model.LogRecord;

/**
 * The event sink of the analytics SDK: each event that EventPoster hands over is stored with the
 * common fields (the registered extras and the collected flags), and stays pending until commit or
 * flush moves it to the committed log. Once the SDK is set up (NetworkMonitor.init), each committed
 * event is also queued for the log upload, which posts it to the server of the app's version info.
 */
public class Metrics {

    public static final class Record {
        public final String name;
        public final int eventId;
        public final Bundle bundle;
        public final int group;
        public final int type;
        public final long time;
        public final boolean persistent;
        public final boolean immediate;
        public final String label;
        public final String value;

        Record(String name, int eventId, Bundle bundle, int group, int type, long time, boolean persistent, boolean immediate, String label, String value) {
            this.name = name;
            this.eventId = eventId;
            this.bundle = bundle;
            this.group = group;
            this.type = type;
            this.time = time;
            this.persistent = persistent;
            this.immediate = immediate;
            this.label = label;
            this.value = value;
        }
    }

    private static final Metrics INSTANCE = new Metrics();

    public final List<Record> pending = Collections.synchronizedList(new ArrayList<Record>());
    public final List<Record> committed = Collections.synchronizedList(new ArrayList<Record>());
    public final List<EventSinkFactory.AdConfig> extras = Collections.synchronizedList(new ArrayList<EventSinkFactory.AdConfig>());
    public final Set<String> classes = Collections.synchronizedSet(new HashSet<String>());
    public final Bundle common = new Bundle();
    public final Map<Integer, Integer> counts = new HashMap<>();
    public final List<String> screens = Collections.synchronizedList(new ArrayList<String>());
    public Context context;
    public int marks;
    public ProxyVersionInfo logFile;
    public AbstractSyncTask upload;

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String versionInfoClass) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        registerClass(versionInfoClass);
        try {
            logFile = new ProxyVersionInfo(versionInfoClass);
            NetworkMonitor.init((Application) this.context, Class.forName(versionInfoClass).asSubclass(BaseVersionInfo.class));
        } catch (Exception e) {
            // no version info to report with: events stay in the sink
        }
    }

    /** The app's version info, whose server the log upload posts to. */
    public ProxyVersionInfo getLogFile() {
        return logFile;
    }

    /** Starts the log upload with the events committed so far. */
    public void startUpload(AbstractSyncTask task) {
        synchronized (pending) {
            upload = task;
            for (Record record : new ArrayList<>(committed)) {
                queueUpload(record);
            }
        }
    }

    public void addExtras(EventSinkFactory.AdConfig config) {
        extras.add(config);
    }

    public void registerClass(String className) {
        classes.add(className);
    }

    public void logEvent(String screen) {
        screens.add(screen);
    }

    public void recordEvent(String name, int eventId, Bundle bundle, int group, int type, long time, boolean persistent, boolean immediate, String label, String value) {
        Bundle data = bundle != null ? bundle : new Bundle();
        synchronized (common) {
            data.putAll(common);
        }
        for (EventSinkFactory.AdConfig config : new ArrayList<>(extras)) {
            config.putExtras(data);
        }
        Record record = new Record(name, eventId, data, group, type, time, persistent, immediate, label, value);
        pending.add(record);
        if (immediate) {
            commit();
        }
    }

    /** The SDK's own events skip the registered extras; they are committed at once. */
    public void recordSpecialEvent(String name, int eventId, Bundle bundle, int group, int type, long time, boolean persistent, boolean immediate, String label, String value) {
        pending.add(new Record(name, eventId, bundle != null ? bundle : new Bundle(), group, type, time, persistent, immediate, label, value));
        commit();
    }

    public void collect(Bundle flags) {
        synchronized (common) {
            common.putAll(flags);
        }
    }

    public void mark(int flag) {
        marks |= flag;
    }

    public int getCountForPid(int pid, int count) {
        synchronized (counts) {
            counts.put(pid, count);
        }
        return count;
    }

    public void commit() {
        synchronized (pending) {
            committed.addAll(pending);
            if (upload != null) {
                for (Record record : pending) {
                    queueUpload(record);
                }
            }
            pending.clear();
        }
    }

    /** Hands one event to the upload queue (its handler's first message). */
    private void queueUpload(Record record) {
        JSONObject data = new JSONObject();
        try {
            data.put("name", record.name).put("event_id", record.eventId).put("time", record.time);
            for (String key : record.bundle.keySet()) {
                data.put(key, JSONObject.wrap(record.bundle.get(key)));
            }
        } catch (JSONException e) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(upload.recordKey, new LogRecord(data));
        Message message = upload.handler.obtainMessage(1);
        message.setData(args);
        message.sendToTarget();
    }

    public void flush() {
        commit();
    }
}
