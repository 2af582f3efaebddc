package app.core.patch.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import app.common.util.AppInfoFacade;
import app.device.util.StringUtil;
import app.tinker.callback.DownloadSpec;
import app.tinker.callback.TypedListener;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import app.camera.core.StringDecoder;

public final class PatchManager implements TypedListener<ApplicationLike>, Handler.Callback {

    public static final class Holder {
        public static final PatchManager instance = new PatchManager((byte) 0);
    }

    private static final int MSG_INIT = 1;
    private static final int MSG_FETCH_PATCH = 2;
    static final int MSG_UPDATE_PATCH = 3;
    private static final int MSG_FETCH_PATCH_DELAYED = 4;
    private static final int MSG_TURN_OFF_MONITOR = 5;

    private static final long FETCH_INTERVAL = TimeUnit.MINUTES.toMillis(10);

    public final Handler handler;

    public ApplicationLike applicationLike;
    public String cachedVersion;
    public long lastCheckTime;

    public String tinkerId;
    public String patchVersion;

    public PatchManager() {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(""));
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    public PatchManager(byte b) {
        this();
    }

    public final void installPatch(@NonNull File patchFile) {
        if (PatchUtils.isDisabled()) {
            lastCheckTime = 0L;
            return;
        }

        Properties patch = PatchUtils.readPatchProperties(patchFile);
        EventLogger.logPair(StringDecoder.decode(""), patch == null ? null : patch.toString());
        TinkerInstaller.onReceiveUpgradePatch(AppInfoFacade.getContext(), patchFile.getAbsolutePath());
    }

    public final void fetchPatch() {
        PatchInfo info = getPatchInfo();

        if (info != null) {
            EventLogger.logEvent(StringDecoder.decode(""),
                    String.valueOf(info.needsDownload),
                    info.url + StringDecoder.decode("") + info.md5 + StringDecoder.decode("") + info.baseVersion + StringDecoder.decode("") + info.patchVersion);
        }

        if (info != null && info.needsDownload) {
            Context context = AppInfoFacade.getContext();
            File patchDir = getPatchDir(context);
            File patchFile = new File(patchDir, StringUtil.getFileName(info.url));

            if (PatchUtils.isPatchValid(patchFile, info)) {
                installPatch(patchFile);
                return;
            }
            ResourceFetcher.fetch(info, patchFile, this);
            EventLogger.logPair(StringDecoder.decode(""), info.md5);
        }
    }

    @Nullable
    public final String getTinkerId() {
        if (tinkerId != null)
            return tinkerId;
        return tinkerId = PatchUtils.getTinkerId();
    }

    public final PatchInfo getPatchInfo() {
        String tinkerId = getTinkerId();
        String url = AppInfoFacade.getStringValue(StringDecoder.decode(""),
                tinkerId + StringDecoder.decode(""),
                null);
        String md5 = AppInfoFacade.getStringValue(StringDecoder.decode(""),
                tinkerId + StringDecoder.decode(""),
                null);

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5))
            return null;
        return new PatchInfo(applicationLike, url, md5, patchVersion);
    }

    @Override
    public final boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                String tinkerId = getTinkerId();
                String patch = cachedVersion != null ? cachedVersion : (cachedVersion = PatchUtils.getPatchVersion(applicationLike));
                EventLogger.logEntry(tinkerId, patch);

                if (AppInfoFacade.isAllowed()) {
                    ForegroundMonitor.reset();
                    scheduleCheck();
                }

                break;

            case MSG_TURN_OFF_MONITOR:
                ForegroundMonitor.stop();
                break;

            case MSG_FETCH_PATCH_DELAYED:
            case MSG_FETCH_PATCH:
            case MSG_UPDATE_PATCH:
                fetchPatch();
                break;

            default:
                throw new UnsupportedOperationException(StringDecoder.decode("") + msg.what);
        }

        return true;
    }

    public static PatchManager getInstance() {
        return Holder.instance;
    }

    @Override
    public final void onPatchReady(File patchFile) {
        EventLogger.logPair(StringDecoder.decode(""), PatchUtils.readPatchVersion(patchFile));
        handler.sendMessage(handler.obtainMessage(MSG_FETCH_PATCH_DELAYED));
    }

    @Override
    public final void scheduleCheck() {
        if (!AppInfoFacade.isAllowed())
            return;

        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastCheckTime;

        if (lastCheckTime > 0 && elapsed < FETCH_INTERVAL)
            return; // too close

        lastCheckTime = now;

        handler.removeMessages(MSG_FETCH_PATCH);
        handler.sendEmptyMessageDelayed(MSG_FETCH_PATCH, 5000L);
    }

    public static File getPatchDir(Context context) {
        File file = new File(context.getFilesDir(), StringDecoder.decode(""));

        if (!file.exists() && !file.mkdirs())
            EventLogger.logPair(StringDecoder.decode(""), null);

        return file;
    }

    public static void startMonitor() {
        ForegroundMonitor.start();
    }

    public static void subscribeCloudUpdates() {
        AppInfoFacade.subscribeCloudFiles(new PatchFileListener(), StringDecoder.decode(""));
    }

    public static final class PatchInfo implements DownloadSpec {
        public final String url;
        public final String md5;
        public final String baseVersion;
        public String patchVersion;
        public final boolean needsDownload;

        public PatchInfo(ApplicationLike applicationLike, String url, String md5, String patchVersion) {
            this.url = url;
            this.md5 = md5;
            baseVersion = TinkerApplicationHelper.getCurrentVersion(applicationLike);
            this.patchVersion = patchVersion;
            needsDownload = !(TextUtils.isEmpty(url) || TextUtils.isEmpty(md5))
                    && (TextUtils.isEmpty(baseVersion) || !baseVersion.equals(this.md5))
                    && (TextUtils.isEmpty(patchVersion) || !patchVersion.equals(this.md5));
        }

        @Override
        public final String getUrl() {
            return url;
        }

        @Override
        public final String getMd5() {
            return md5;
        }

        @Override
        public final String toString() {
            return "";
        }
    }
}
