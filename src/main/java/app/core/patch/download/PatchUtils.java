package app.core.patch.download;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.Properties;

import app.common.util.AppInfoFacade;
import app.device.util.StringUtil;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import app.camera.core.StringDecoder;

public class PatchUtils {

    public static String readPatchVersion(File patchFile) {
        Properties meta = ShareTinkerInternals.fastGetPatchPackageMeta(patchFile);
        return meta != null ? stripPrefix(meta.getProperty(StringDecoder.decode(""), "")) : "";
    }

    // drops a fixed ten-character prefix when present
    @NonNull
    public static String stripPrefix(@Nullable String value) {
        if (value == null) {
            return "";
        }
        if (value.startsWith(StringDecoder.decode("")) && value.length() > 10) {
            return value.substring(10);
        }
        return value;
    }

    public static String getTinkerId() {
        return stripPrefix(ShareTinkerInternals.getManifestTinkerID(AppInfoFacade.getContext()));
    }

    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void killProcessLater() {
        boolean allowed = Tinker.with(AppInfoFacade.getContext()).isPatchProcess();

        if (allowed) {
            new Thread() {
                @Override
                public final void run() {
                    SystemClock.sleep(30000);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }.start();
        }
    }

    public static String[] getSupportedAbis() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS;
        } else {
            //noinspection deprecation
            return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
    }

    public static Properties readPatchProperties(File patchFile) {
        return ShareTinkerInternals.fastGetPatchPackageMeta(patchFile);
    }

    public static boolean isPatchValid(File file, PatchManager.PatchInfo info) {
        if (info == null || !info.needsDownload)
            return false;

        if (!SharePatchFileUtil.isLegalFile(file))
            return false;
        String md5 = StringUtil.getFileMd5(file);
        return (info.md5).equals(md5);
    }

    public static boolean isDisabled() {
        return !ShareTinkerInternals.isTinkerEnableWithSharedPreferences(AppInfoFacade.getContext());
    }

    @NonNull
    public static String getPatchVersion(ApplicationLike applicationLike) {
        String path = TinkerApplicationHelper.getCurrentVersion(applicationLike);

        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File patchDir = TinkerApplicationHelper.getTinkerPatchDirectory(applicationLike);
        String metaFile = SharePatchFileUtil.getPatchVersionDirectory(path);
        return readPatchVersion(new File(
                new File(patchDir, metaFile),
                SharePatchFileUtil.getPatchVersionFile(path)));
    }
}
