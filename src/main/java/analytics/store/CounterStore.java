package analytics.store;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import app.common.util.AppInfoFacade;
import app.io.IoUtils;
import app.stats.core.settings.RequestTimePrefs;
import app.camera.core.StringDecoder;

public class CounterStore implements Handler.Callback {

    public static final String FILE_NAME = AppInfoFacade.getProcessName() + StringDecoder.decode("");
    public static final Properties counts = new Properties();
    public static Handler handler;
    public static boolean initialized;

    public final Context context;
    public int pending;

    public CounterStore(Context context) {
        this.context = context;
    }

    public static void load(Context context, Looper looper) {
        if (initialized) {
            return;
        }
        initialized = true;
        handler = new Handler(looper, new CounterStore(context));
        FileInputStream inputStream = null;
        try {
            try {
                inputStream = context.openFileInput(FILE_NAME);
                if (inputStream != null) {
                    counts.load(inputStream);
                } else {
                    EventReporter.reportCode(22);
                }
            } catch (IOException e) {
                // No stored counters yet: start empty.
            } catch (IllegalArgumentException e2) {
                if (e2.getMessage() != null && e2.getMessage().contains(StringDecoder.decode(""))) {
                    context.deleteFile(FILE_NAME);
                    EventReporter.reportCode(21);
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                IoUtils.closeQuietly(inputStream);
            }
            throw th;
        }
        if (inputStream != null) {
            IoUtils.closeQuietly(inputStream);
        }
    }

    public static void increment(String name) {
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(1, name));
    }

    public static void scheduleDump() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 3000L);
    }

    @Override
    public boolean handleMessage(Message message) {
        int count;
        switch (message.what) {
            case 1:
                String key = StringDecoder.decode("") + ((String) message.obj);
                try {
                    count = Integer.parseInt(counts.getProperty(key, StringDecoder.decode("")));
                } catch (NumberFormatException e) {
                    count = 0;
                }
                counts.setProperty(key, String.valueOf(count + 1));
                this.pending++;
                handler.removeMessages(2);
                if (this.pending < 10) {
                    handler.sendEmptyMessageDelayed(2, 3000L);
                    break;
                } else {
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(2));
                    break;
                }
            case 2:
                FileOutputStream outputStream = null;
                try {
                    outputStream = context.openFileOutput(FILE_NAME, 0);
                    if (outputStream != null) {
                        counts.store(outputStream, null);
                        this.pending = 0;
                    }
                    if (outputStream != null) {
                        IoUtils.closeQuietly(outputStream);
                        break;
                    }
                } catch (AssertionError e2) {
                    if (outputStream != null) {
                        IoUtils.closeQuietly(outputStream);
                    }
                    break;
                } catch (Exception e3) {
                    if (outputStream != null) {
                        IoUtils.closeQuietly(outputStream);
                    }
                    break;
                } catch (Throwable th) {
                    if (outputStream != null) {
                        IoUtils.closeQuietly(outputStream);
                    }
                    throw th;
                }
                break;
            case 3:
                Enumeration<Object> keys = counts.keys();
                while (keys.hasMoreElements()) {
                    String key2 = (String) keys.nextElement();
                    if (key2.startsWith(StringDecoder.decode(""))) {
                        String eventName = key2.substring(StringDecoder.decode("").length());
                        try {
                            count = Integer.parseInt(counts.getProperty(key2, StringDecoder.decode("")));
                        } catch (NumberFormatException e4) {
                            count = 0;
                        }
                        if (count > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString(StringDecoder.decode(""), eventName);
                            bundle.putInt(StringDecoder.decode(""), count);
                            try {
                                Thread.sleep(1L);
                            } catch (InterruptedException e5) {
                            }
                            EventReporter.getEvent().sendWithBundle(67297397, bundle);
                        }
                    }
                }
                RequestTimePrefs.setLastRequestTime(System.currentTimeMillis());
                counts.clear();
                handler.sendEmptyMessage(2);
                break;
        }
        return false;
    }
}
