package app.tinker;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.concurrent.atomic.AtomicBoolean;

import org.tinker.AppTinkerResult;

import app.common.util.AppInfoFacade;
import app.core.patch.download.PatchUtils;
import app.core.patch.download.AppPatchReporter;
import app.core.patch.download.PatchManager;
import app.core.patch.download.PatchManager$1;
import app.settings3.GlobalHooks;
import app.patch.tinker.download.PatchCache;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import app.camera.core.StringDecoder;

public class TinkerLoader {

  public static AtomicBoolean initialized = new AtomicBoolean(false);
  public static AtomicBoolean started = new AtomicBoolean(false);

  public static boolean isStarted() {
    return started.get();
  }

  public static boolean isInitialized() {
    return initialized.get();
  }

  public static void start() {
    // Only the first call proceeds; later calls return at once.
    if (!started.compareAndSet(false, true)) {
      return;
    }
    // The decoder is initialised only in the main process.
    if (AppInfoFacade.isMainProcess()) {
      PatchManager.subscribeCloudUpdates();
    }
  }

  // Tries each patched library directory first, then falls back to the system loader.
  public static void loadNativeLibrary(String libName) {
    ApplicationLike applicationLike = PatchManager.getInstance().applicationLike;
    // Until install stores an ApplicationLike, patched directories are skipped and the system
    // loader is used.
    if (applicationLike != null) {
      String[] dirs = PatchUtils.getSupportedAbis();
      if (dirs != null) {
        for (String dir : dirs) {
          // Empty entries are skipped; the first directory that loads the library ends the search.
          if (!TextUtils.isEmpty(dir) && TinkerApplicationHelper.loadLibraryFromTinker(
              applicationLike,
              StringDecoder.decode("DQNbeg==").concat(String.valueOf(dir)),
              libName)) {
            return;
          }
        }
      }
    }
    // Reached when no patched copy loaded, including when getPaths returns null.
    System.loadLibrary(libName);
  }

  public static void onCreate(ApplicationLike applicationLike) {
    // The argument is unused; the loader starts from the shared decoder.
    PatchManager.startMonitor();
  }

  public static void install(ApplicationLike applicationLike) {
    // Install runs at most once; repeated calls are ignored.
    if (!initialized.compareAndSet(false, true)) {
      return;
    }
    PatchManager instance = PatchManager.getInstance();
    Context context = AppInfoFacade.getContext();
    // Stored here so loadNativeLibrary can search patched directories afterwards.
    instance.applicationLike = applicationLike;
    UpgradePatchRetry.getInstance(context).setRetryEnable(true);
    TinkerInstaller.install(
        applicationLike,
        new DefaultLoadReporter(context),
        new AppPatchReporter(context),
        new DefaultPatchListener(context),
        AppTinkerResult.class,
        new UpgradePatch()
    );
        GlobalHooks.setLibraryLoader(new PatchManager$1(instance));
    PatchCache.clear();
    // Message 1 is posted only after installer setup and PatchCache clearing.
    instance.handler.sendEmptyMessage(1);
    ListenerHolder.setListener(PatchManager.getInstance());
  }
}
