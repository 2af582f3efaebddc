package app.tinker;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.concurrent.atomic.AtomicBoolean;

import org.tinker.AppTinkerResult;

import app.common.util.AppInfoFacade;
import app.settings3.LoaderRegistry;
import app.download.AccountEventReceiver;
import app.patch.tinker.download.LibraryDirs;
import app.patch.tinker.download.PatchCache;
import app.patch.tinker.download.PatchStatusReporter;
import app.patch.tinker.download.StringDecoder;
import app.patch.tinker.download.StringDecoder$1;

import vendor.hotfix.core.support.installer.LibraryLoader;
import vendor.hotfix.core.support.installer.PatchInstaller;
import vendor.hotfix.core.support.listener.PatchListenerImpl;
import vendor.hotfix.core.support.patch.PatchApplier;
import vendor.hotfix.core.support.state.PatchSwitch;
import vendor.text.codec.util.EncodedStrings;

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
      StringDecoder.getInstance().init();
    }
  }

  // Tries each patched library directory first, then falls back to the system loader.
  public static void loadNativeLibrary(String libName) {
    ApplicationLike applicationLike = StringDecoder.getInstance().applicationLike;
    // Until install stores an ApplicationLike, patched directories are skipped and the system
    // loader is used.
    if (applicationLike != null) {
      String[] dirs = LibraryDirs.getPaths();
      if (dirs != null) {
        for (String dir : dirs) {
          // Empty entries are skipped; the first directory that loads the library ends the search.
          if (!TextUtils.isEmpty(dir) && LibraryLoader.tryLoadLibrary(
              applicationLike,
              EncodedStrings.decode("DQNbeg==").concat(String.valueOf(dir)),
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
    StringDecoder.getInstance().startLoader();
  }

  public static void install(ApplicationLike applicationLike) {
    // Install runs at most once; repeated calls are ignored.
    if (!initialized.compareAndSet(false, true)) {
      return;
    }
    StringDecoder instance = StringDecoder.getInstance();
    Context context = AppInfoFacade.getContext();
    // Stored here so loadNativeLibrary can search patched directories afterwards.
    instance.applicationLike = applicationLike;
    PatchSwitch.getInstance(context).enable(true);
    PatchInstaller.init(
        applicationLike,
        new AccountEventReceiver(context),
        new PatchStatusReporter(context),
        new PatchListenerImpl(context),
        AppTinkerResult.class,
        new PatchApplier()
    );
    LoaderRegistry.addListener(new StringDecoder$1(instance));
    PatchCache.clear();
    // Message 1 is posted only after installer setup and PatchCache clearing.
    instance.handler.sendEmptyMessage(1);
    ListenerHolder.setListener(StringDecoder.getInstance());
  }
}
