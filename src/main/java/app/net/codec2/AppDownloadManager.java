package app.net.codec2;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.camera.core.StringDecoder;
import app.component.ComponentClasses;
import app.download2.DownloadInfo;
import app.cache.model3.CacheUtils;
import app.net.util.UrlUtils;

public class AppDownloadManager {
    public static final String ID_COLUMN;
    public static final String NAME_COLUMN;
    public static final String STATUS_COLUMN;
    public static final String[] PROJECTION;
    public static AppDownloadManager instance;
    public AdConfig config;
    public AdCache cache;
    public AdLoader loader;
    public Layer layer;
    public boolean pendingEnabled = true;
    public Uri baseUri = null;
    public List<DownloadListener> tasks = new ArrayList<>();
    public Map<Long, List<DownloadListener>> tasksById = new HashMap<>();
    public NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
    public boolean receiverRegistered = false;
    public String packageName;
    public Context appContext;
    public ContentResolver resolver;

    static {
        StringDecoder.decode("");
        ID_COLUMN = StringDecoder.decode("");
        NAME_COLUMN = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        STATUS_COLUMN = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        PROJECTION = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        instance = null;
    }

    public static class CursorWithUri extends CursorWrapper {
        public Uri baseUri;

        public CursorWithUri(Cursor cursor, Uri baseUri) {
            super(cursor);
            this.baseUri = baseUri;
        }

        @Override // android.database.CursorWrapper, android.database.Cursor
        public int getInt(int columnIndex) {
            return (int) getLong(columnIndex);
        }

        @Override // android.database.CursorWrapper, android.database.Cursor
        public long getLong(int columnIndex) {
            if (getColumnName(columnIndex).equals(StringDecoder.decode(""))) {
                return toReason(super.getInt(getColumnIndex(StringDecoder.decode(""))));
            }
            if (getColumnName(columnIndex).equals(StringDecoder.decode(""))) {
                return toStatus(super.getInt(getColumnIndex(StringDecoder.decode(""))));
            }
            return super.getLong(columnIndex);
        }

        @Override // android.database.CursorWrapper, android.database.Cursor
        public String getString(int columnIndex) {
            return getColumnName(columnIndex).equals(StringDecoder.decode("")) ? getLocalUri() : super.getString(columnIndex);
        }

        public final long toReason(int status) {
            switch (toStatus(status)) {
                case 4:
                    return waitingReason(status);
                case 16:
                    return errorReason(status);
                case 32:
                    return 1L;
                case 64:
                    return 2L;
                case 1006:
                    return 1006L;
                default:
                    return 0L;
            }
        }

        // Maps an internal status code to the public status flag.
        public final int toStatus(int appStatus) {
            switch (appStatus) {
                case 190:
                    return 1;
                case 192:
                    return 2;
                case 193:
                    return 4;
                case 194:
                    return 32;
                case 195:
                case 196:
                case 499:
                    return 64;
                case 198:
                    return 1006;
                case 200:
                    return 8;
                default:
                    assert DownloadStatus.isDone(appStatus);
                    return 16;
            }
        }

        public final long waitingReason(int status) {
            if (status == 198) {
                return 1006L;
            }
            return 4L;
        }

        // HTTP-style error codes are passed through, the rest map to reason codes.
        public final long errorReason(int status) {
            if ((400 > status || status >= 488) && (500 > status || status >= 600)) {
                switch (status) {
                    case 199:
                        return 1007L;
                    case 404:
                        return 1011L;
                    case 488:
                        return 1009L;
                    case 489:
                        return 1008L;
                    case 492:
                        return 1001L;
                    case 493:
                    case 494:
                        return 1011L;
                    case 495:
                        return 1011L;
                    case 497:
                        return 1005L;
                    case 498:
                        return 1010L;
                    case 499:
                        return 1012L;
                    case 500:
                    case 503:
                        return 1011L;
                    default:
                        return 1000L;
                }
            }
            return status;
        }

        public final String getLocalUri() {
            long destinationType = getLong(getColumnIndex(StringDecoder.decode("")));
            Uri localUri;
            if (destinationType != 4 && destinationType != 5 && destinationType != 6) {
                long id = getLong(getColumnIndex(StringDecoder.decode("")));
                localUri = ContentUris.withAppendedId(this.baseUri, id);
            } else {
                String path = getString(getColumnIndex(StringDecoder.decode("")));
                if (path == null) {
                    return null;
                }
                localUri = Uri.fromFile(new File(path));
            }
            return localUri.toString();
        }
    }

    public static class AdapterMap {
        public long[] ids = null;
        public Integer statusFlags = null;
        public String orderBy = StringDecoder.decode("");
        public int sortDirection = 2;
        public boolean includeHidden = false;

        public final String statusClause(String operator, int value) {
            return StringDecoder.decode("") + operator + StringDecoder.decode("") + value + StringDecoder.decode("");
        }

        public final String join(String delimiter, Iterable<String> strings) {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (String s : strings) {
                if (!first) {
                    sb.append(delimiter);
                }
                sb.append(s);
                first = false;
            }
            return sb.toString();
        }

        public AdapterMap setIds(long... ids) {
            this.ids = ids;
            return this;
        }

        public Cursor query(ContentResolver resolver, String[] projection, Uri baseUri) {
            List<String> selectionParts = new ArrayList<>();
            String[] selectionArgs = null;
            if (this.ids != null) {
                selectionParts.add(AppDownloadManager.buildIdSelection(this.ids));
                selectionArgs = AppDownloadManager.toStringArray(this.ids);
            }
            if (this.statusFlags != null) {
                List<String> parts = new ArrayList<>();
                if ((this.statusFlags.intValue() & 1) != 0) {
                    parts.add(statusClause(StringDecoder.decode(""), 190));
                }
                if ((this.statusFlags.intValue() & 2) != 0) {
                    parts.add(statusClause(StringDecoder.decode(""), 192));
                }
                if ((this.statusFlags.intValue() & 4) != 0) {
                    parts.add(statusClause(StringDecoder.decode(""), 193));
                }
                if ((this.statusFlags.intValue() & 64) != 0) {
                    parts.add(statusClause(StringDecoder.decode(""), 195));
                    parts.add(statusClause(StringDecoder.decode(""), 196));
                }
                if ((this.statusFlags.intValue() & 32) != 0) {
                    parts.add(statusClause(StringDecoder.decode(""), 194));
                }
                if ((this.statusFlags.intValue() & 8) != 0) {
                    parts.add(statusClause(StringDecoder.decode(""), 200));
                }
                if ((this.statusFlags.intValue() & 16) != 0) {
                    parts.add(StringDecoder.decode("") + statusClause(StringDecoder.decode(""), 400) + StringDecoder.decode("") + statusClause(StringDecoder.decode(""), 600) + StringDecoder.decode(""));
                }
                selectionParts.add(join(StringDecoder.decode(""), parts));
            }
            if (this.includeHidden) {
                selectionParts.add(StringDecoder.decode(""));
            }
            selectionParts.add(StringDecoder.decode(""));
            String selection = join(StringDecoder.decode(""), selectionParts);
            String direction = StringDecoder.decode(this.sortDirection == 1 ? "" : "");
            return resolver.query(baseUri, projection, selection, selectionArgs, this.orderBy + " " + direction);
        }
    }

    public static class ToastUtil {
        public Uri destUri;
        public String destPath;
        public DownloadListener parent;
        public int sizeLimit;
        public CharSequence description;
        public String fileName;
        public String directory;
        public CharSequence title;
        public boolean queued = false;
        public List<Pair<String, String>> headers = new ArrayList<>();
        public boolean allowedOverMetered = true;
        public int allowedNetworkTypes = 2;
        public boolean allowedOverRoaming = true;
        public long totalBytes = -1;
        public boolean scanned = false;
        public int flags = 0;
        public String userAgent = "";
        public String referer = "";
        public String extras = "";
        public int maxRetries = 1;
        public boolean enabled = true;
        public Uri sourceUri;

        public ToastUtil(Uri source) {
            if (source == null) {
                throw new NullPointerException();
            }
            String scheme = source.getScheme();
            if (scheme != null && (scheme.equals(StringDecoder.decode("")) || scheme.equals(StringDecoder.decode("")))) {
                this.sourceUri = source;
                return;
            }
            throw new IllegalArgumentException(StringDecoder.decode("") + source);
        }

        public static DownloadListener parentOf(ToastUtil task) {
            return task.parent;
        }

        public ToastUtil setAllowedNetworkTypes(int flags) {
            this.allowedNetworkTypes = flags;
            return this;
        }

        public ToastUtil setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ToastUtil setDestinationDir(String dir, String fileName) {
            File directory = new File(dir);
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    throw new IllegalStateException(StringDecoder.decode("") + directory.getAbsolutePath());
                }
            } else if (!directory.isDirectory()) {
                throw new IllegalStateException(directory.getAbsolutePath() + StringDecoder.decode(""));
            }
            setDestinationFile(directory, fileName);
            return this;
        }

        public ContentValues buildValues(String ownerPackage) {
            ContentValues values = new ContentValues();
            assert this.sourceUri != null;
            values.put(StringDecoder.decode(""), this.sourceUri.toString());
            values.put(StringDecoder.decode(""), (Boolean) true);
            values.put(StringDecoder.decode(""), ownerPackage);
            values.put(StringDecoder.decode(""), Integer.valueOf(this.queued ? 5 : 4));
            if (this.destUri != null) {
                values.put(StringDecoder.decode(""), this.destUri.toString());
            }
            if ((CacheUtils.instance.containsPath(this.directory, "") || UrlUtils.isTempName(this.sourceUri.toString()) || UrlUtils.isTempName(this.destUri.toString())) && !TextUtils.isEmpty(this.destPath)) {
                int indexIn = this.destPath.lastIndexOf(StringDecoder.decode(""));
                if (indexIn > 0 && indexIn < this.destPath.length() - 1) {
                    String fileDir = this.destPath.substring(0, indexIn);
                    String fileName = this.destPath.substring(indexIn);
                    int indexExt = fileName.lastIndexOf(StringDecoder.decode(""));
                    if (indexExt > 0 && indexExt < fileName.length()) {
                        String formatFile = fileDir + fileName.split(StringDecoder.decode(""))[0];
                        File create = new File(formatFile);
                        if (create.exists()) {
                            formatFile = formatFile + System.currentTimeMillis();
                            create = new File(formatFile);
                        }
                        create.mkdir();
                        this.destPath = formatFile + fileName;
                    }
                }
            }
            putIfNotNull(values, StringDecoder.decode(""), this.destPath);
            values.put(StringDecoder.decode(""), this.fileName);
            values.put(StringDecoder.decode(""), Integer.valueOf(!this.scanned ? 2 : 0));
            if (!this.headers.isEmpty()) {
                putHeaders(values);
            }
            putIfNotNull(values, StringDecoder.decode(""), this.title);
            putIfNotNull(values, StringDecoder.decode(""), this.description);
            putIfNotNull(values, StringDecoder.decode(""), this.directory);
            putIfNotNull(values, StringDecoder.decode(""), this.userAgent);
            putIfNotNull(values, StringDecoder.decode(""), this.referer);
            values.put(StringDecoder.decode(""), Integer.valueOf(this.maxRetries));
            values.put(StringDecoder.decode(""), Integer.valueOf(this.allowedNetworkTypes));
            values.put(StringDecoder.decode(""), Boolean.valueOf(this.allowedOverMetered));
            values.put(StringDecoder.decode(""), Boolean.valueOf(this.allowedOverRoaming));
            values.put(StringDecoder.decode(""), Long.valueOf(this.totalBytes));
            values.put(StringDecoder.decode(""), (Integer) 190);
            if (this.sizeLimit > 0) {
                values.put(StringDecoder.decode(""), Integer.valueOf(this.sizeLimit));
            }
            values.put(StringDecoder.decode(""), Integer.valueOf(this.flags));
            values.put(StringDecoder.decode(""), (Boolean) false);
            if (!TextUtils.isEmpty(this.extras)) {
                values.put(StringDecoder.decode(""), this.extras);
            }
            return values;
        }

        public final void putHeaders(ContentValues values) {
            int i = 0;
            for (Pair<String, String> header : this.headers) {
                String headerString = header.first + StringDecoder.decode("") + header.second;
                values.put(StringDecoder.decode("") + i, headerString);
                i++;
            }
        }

        public final void putIfNotNull(ContentValues values, String column, Object value) {
            if (value != null) {
                values.put(column, value.toString());
            }
        }

        public final void setDestinationFile(File base, String fileName) {
            if (fileName == null) {
                this.destUri = null;
                return;
            }
            this.destUri = Uri.withAppendedPath(Uri.fromFile(base), fileName);
            this.destPath = base.getAbsolutePath() + StringDecoder.decode("") + fileName;
        }

        public ToastUtil setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public ToastUtil setAllowedOverRoaming(boolean value) {
            this.allowedOverRoaming = value;
            return this;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public ToastUtil setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }
    }

    public static synchronized AppDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppDownloadManager(context, context.getPackageName());
        }
        return instance;
    }

    public static Long getDefaultLimit(Context context) {
        return 4294967296L;
    }

    public AppDownloadManager(Context context, String packageName) {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                if (StringDecoder.decode("").equals(action)) {
                    AppDownloadManager.this.startService(true, true);
                }
            }
        };
        this.packageName = packageName;
        this.appContext = context.getApplicationContext();
        this.resolver = this.appContext.getContentResolver();
        this.baseUri = DownloadStatus.getDownloadUri(this.appContext);
        DownloadSetup.init();
    }

    public static String buildIdSelection(long[] downloadIds) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        for (int i = 0; i < downloadIds.length; i++) {
            if (i > 0) {
                sb.append(StringDecoder.decode(""));
            }
            sb.append(ID_COLUMN);
            sb.append(StringDecoder.decode(""));
        }
        sb.append(StringDecoder.decode(""));
        return sb.toString();
    }

    public static String[] toStringArray(long[] longArray) {
        String[] stringArray = new String[longArray.length];
        for (int i = 0; i < longArray.length; i++) {
            stringArray[i] = Long.toString(longArray[i]);
        }
        return stringArray;
    }

    public long insert(File file) {
        ContentResolver contentResolver = this.resolver;
        if (contentResolver == null) {
            return -1L;
        }
        Uri result = contentResolver.insert(DownloadStatus.getDownloadUri(this.appContext), buildFileValues(file, "", 0, false));
        return result == null ? -1L : Long.parseLong(result.getLastPathSegment());
    }

    public long insert(File file, boolean visible) {
        ContentResolver contentResolver = this.resolver;
        if (contentResolver == null) {
            return -1L;
        }
        Uri result = contentResolver.insert(DownloadStatus.getDownloadUri(this.appContext), buildFileValues(file, "", 0, visible));
        return result == null ? -1L : Long.parseLong(result.getLastPathSegment());
    }

    public long insert(File file, String mimeType, int status) {
        ContentResolver contentResolver = this.resolver;
        if (contentResolver == null) {
            return -1L;
        }
        Uri result = contentResolver.insert(DownloadStatus.getDownloadUri(this.appContext), buildFileValues(file, mimeType, status, false));
        return result == null ? -1L : Long.parseLong(result.getLastPathSegment());
    }

    public long insert(File file, String mimeType, int status, boolean visible) {
        ContentResolver contentResolver = this.resolver;
        if (contentResolver == null) {
            return -1L;
        }
        Uri result = contentResolver.insert(DownloadStatus.getDownloadUri(this.appContext), buildFileValues(file, mimeType, status, visible));
        return result == null ? -1L : Long.parseLong(result.getLastPathSegment());
    }

    public long insert(DownloadInfo info) {
        ContentResolver contentResolver = this.resolver;
        if (contentResolver == null) {
            return -1L;
        }
        Uri result = contentResolver.insert(DownloadStatus.getDownloadUri(this.appContext), buildDownloadValues(info, false));
        return result == null ? -1L : Long.parseLong(result.getLastPathSegment());
    }

    public long insert(DownloadInfo info, boolean visible) {
        ContentResolver contentResolver = this.resolver;
        if (contentResolver == null) {
            return -1L;
        }
        Uri result = contentResolver.insert(DownloadStatus.getDownloadUri(this.appContext), buildDownloadValues(info, visible));
        return result == null ? -1L : Long.parseLong(result.getLastPathSegment());
    }

    public Cursor query(AdapterMap query) {
        Cursor underlyingCursor = query.query(this.resolver, PROJECTION, this.baseUri);
        if (underlyingCursor == null) {
            return null;
        }
        return new CursorWithUri(underlyingCursor, this.baseUri);
    }

    @VisibleForTesting
    public int update(long id, ContentValues values) {
        return this.resolver.update(ContentUris.withAppendedId(this.baseUri, id), values, null, null);
    }

    public synchronized void addTask(DownloadListener task) {
        if (task == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        registerNetworkReceiver();
        if (!this.tasks.contains(task)) {
            this.tasks.add(task);
        }
    }

    public synchronized void addTask(long id, DownloadListener task) {
        if (id < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        registerNetworkReceiver();
        if (!this.tasksById.containsKey(Long.valueOf(id))) {
            this.tasksById.put(Long.valueOf(id), new ArrayList<>());
        }
        if (!this.tasksById.get(Long.valueOf(id)).contains(task)) {
            this.tasksById.get(Long.valueOf(id)).add(task);
        }
    }

    public boolean hasPendingDownload() {
        if (this.config != null && this.config.notification != null && this.config.id != -1) {
            return true;
        }
        Cursor cursor = this.resolver.query(this.baseUri, null, StringDecoder.decode(""), new String[]{StringDecoder.decode("")}, StringDecoder.decode(""));
        if (cursor == null) {
            return false;
        }
        while (cursor.moveToNext()) {
            if (!DownloadStatus.isDone(cursor.getInt(cursor.getColumnIndex(STATUS_COLUMN))) && !DownloadStatus.isError(cursor.getInt(cursor.getColumnIndex(STATUS_COLUMN)))) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    public boolean hasActiveDownload() {
        Cursor cursor = this.resolver.query(this.baseUri, null, null, null, StringDecoder.decode(""));
        if (cursor == null) {
            return false;
        }
        while (cursor.moveToNext()) {
            if (DownloadStatus.isActive(cursor.getInt(cursor.getColumnIndex(STATUS_COLUMN)))) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    public int setVisible(boolean visible, long... ids) {
        if (ids == null || ids.length == 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), (Integer) 1);
        values.put(StringDecoder.decode(""), Boolean.valueOf(visible));
        if (ids.length == 1) {
            return this.resolver.update(ContentUris.withAppendedId(this.baseUri, ids[0]), values, null, null);
        }
        return this.resolver.update(this.baseUri, values, buildIdSelection(ids), toStringArray(ids));
    }

    public int hide(long... ids) {
        return setVisible(false, ids);
    }

    public void resetRow(long id) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), "");
        values.put(StringDecoder.decode(""), "");
        this.resolver.update(this.baseUri, values, buildIdSelection(new long[]{id}), toStringArray(new long[]{id}));
    }

    public Layer getLayer() {
        return this.layer;
    }

    public Map<Long, List<DownloadListener>> getTasksById() {
        return this.tasksById;
    }

    public List<DownloadListener> getTasks() {
        return this.tasks;
    }

    public AdConfig getConfig() {
        return this.config;
    }

    public AdCache getCache() {
        return this.cache;
    }

    public AdLoader getLoader() {
        return this.loader;
    }

    public void onCreate(Application app) {
        startService(true);
    }

    public void startService(boolean ifPendingDownloads) {
        startService(ifPendingDownloads, false);
    }

    public void startService(boolean ifPendingDownloads, boolean isCameraReady) {
        startServiceWithFlags(ifPendingDownloads, isCameraReady, 0);
    }

    public void startServiceWithFlags(boolean ifPendingDownloads, boolean isCameraReady, int startId) {
        if (ifPendingDownloads && !hasActiveDownload()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isServiceRunning(ComponentClasses.getFilterUnitHelper().getName(), this.appContext)) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(this.appContext.getPackageName(), ComponentClasses.getFilterUnitHelper().getName());
                    intent.putExtra(StringDecoder.decode(""), isCameraReady);
                    intent.putExtra(StringDecoder.decode(""), startId);
                    intent.setPackage(this.appContext.getPackageName());
                    this.appContext.startForegroundService(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
            } else if (hasPendingDownload()) {
                Intent intent2 = new Intent();
                intent2.setClassName(this.appContext.getPackageName(), ComponentClasses.getFilterUnitHelper().getName());
                intent2.putExtra(StringDecoder.decode(""), isCameraReady);
                intent2.putExtra(StringDecoder.decode(""), startId);
                intent2.setPackage(this.appContext.getPackageName());
                this.appContext.startForegroundService(intent2);
                JobScheduler scheduler = (JobScheduler) this.appContext.getSystemService(StringDecoder.decode(""));
                if (scheduler.getPendingJob(2097187) != null) {
                    scheduler.cancel(2097187);
                    return;
                }
                return;
            } else {
                scheduleJob(this.appContext, isCameraReady, startId);
                return;
            }
        }
        try {
            Intent intent3 = new Intent();
            intent3.setClassName(this.appContext.getPackageName(), ComponentClasses.getFilterUnitHelper().getName());
            intent3.putExtra(StringDecoder.decode(""), isCameraReady);
            intent3.putExtra(StringDecoder.decode(""), startId);
            intent3.setPackage(this.appContext.getPackageName());
            this.appContext.startService(intent3);
        } catch (Exception e2) {
        }
    }

    @TargetApi(24)
    public final void scheduleJob(Context context, boolean isCameraReady, int startId) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(StringDecoder.decode(""));
        if (scheduler.getPendingJob(2097187) != null) {
            return;
        }
        try {
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean(StringDecoder.decode(""), isCameraReady);
            extras.putInt(StringDecoder.decode(""), startId);
            scheduler.schedule(new JobInfo.Builder(2097187, new ComponentName(context.getPackageName(), ComponentClasses.getTricksBarConfig().getName())).setMinimumLatency(0L).setOverrideDeadline(30000L).setRequiredNetworkType(0).setRequiresCharging(false).setRequiresDeviceIdle(false).setExtras(extras).build());
        } catch (Exception e) {
        }
    }

    public long insertTask(ToastUtil task) {
        try {
            this.pendingEnabled = task.isEnabled();
            ContentValues values = task.buildValues(this.packageName);
            Uri downloadUri = this.resolver.insert(DownloadStatus.getDownloadUri(this.appContext), values);
            if (downloadUri == null) {
                return -1L;
            }
            long id = Long.parseLong(downloadUri.getLastPathSegment());
            if (ToastUtil.parentOf(task) != null) {
                addTask(id, ToastUtil.parentOf(task));
            }
            return id;
        } catch (Exception e) {
            return -1L;
        }
    }

    public static boolean isServiceRunning(String serviceName, Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            if (activityManager == null) {
                return false;
            }
            for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(100)) {
                if (service.service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public final ContentValues buildDownloadValues(DownloadInfo downloadInfo, boolean visible) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), (Integer) 6);
        values.put(StringDecoder.decode(""), downloadInfo.fileUrl);
        values.put(NAME_COLUMN, TextUtils.isEmpty(downloadInfo.title) ? downloadInfo.fileUrl : downloadInfo.title);
        values.put(StringDecoder.decode(""), downloadInfo.supportNetWork);
        values.put(StringDecoder.decode(""), downloadInfo.visibility);
        values.put(StringDecoder.decode(""), (Boolean) true);
        values.put(STATUS_COLUMN, (Integer) 200);
        values.put(StringDecoder.decode(""), (Boolean) false);
        values.put(StringDecoder.decode(""), (Boolean) true);
        values.put(StringDecoder.decode(""), Long.valueOf(downloadInfo.totalBytes));
        values.put(StringDecoder.decode(""), Long.valueOf(downloadInfo.lastModified));
        values.put(StringDecoder.decode(""), (Integer) 0);
        values.put(StringDecoder.decode(""), downloadInfo.currentBytes);
        values.put(StringDecoder.decode(""), downloadInfo.mimeType);
        values.put(StringDecoder.decode(""), Integer.valueOf(downloadInfo.retryCount));
        values.put(StringDecoder.decode(""), downloadInfo.fileDir);
        values.put(StringDecoder.decode(""), Boolean.valueOf(downloadInfo.metered));
        if (!TextUtils.isEmpty(downloadInfo.description)) {
            values.put(StringDecoder.decode(""), downloadInfo.description);
        }
        values.put(StringDecoder.decode(""), Boolean.valueOf(visible));
        return values;
    }

    public final ContentValues buildFileValues(File file, String mimeType, int status, boolean confirmMedia) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), this.packageName);
        values.put(StringDecoder.decode(""), (Integer) 6);
        values.put(StringDecoder.decode(""), file.getParent());
        values.put(NAME_COLUMN, file.getName());
        values.put(StringDecoder.decode(""), file.getAbsolutePath());
        values.put(StringDecoder.decode(""), (Boolean) false);
        values.put(STATUS_COLUMN, (Integer) 200);
        values.put(StringDecoder.decode(""), (Boolean) false);
        values.put(StringDecoder.decode(""), (Boolean) true);
        values.put(StringDecoder.decode(""), Long.valueOf(file.length()));
        values.put(StringDecoder.decode(""), Long.valueOf(file.length()));
        values.put(StringDecoder.decode(""), Long.valueOf(file.lastModified()));
        values.put(StringDecoder.decode(""), (Integer) 0);
        values.put(StringDecoder.decode(""), MimeTypes.getLabel(file.getAbsolutePath()));
        values.put(StringDecoder.decode(""), Integer.valueOf(status));
        values.put(StringDecoder.decode(""), mimeType);
        values.put(StringDecoder.decode(""), Boolean.valueOf(confirmMedia));
        return values;
    }

    public static class AdConfig {
        public Class serviceClass;
        public Notification notification;
        public int id;
        public int foregroundType;
    }

    public final void registerNetworkReceiver() {
        synchronized (AppDownloadManager.class) {
            if (!this.receiverRegistered) {
                this.receiverRegistered = true;
                try {
                    this.appContext.registerReceiver(this.networkReceiver, this.networkReceiver.getFilter());
                } catch (Exception e) {
                }
            }
        }
    }
}
