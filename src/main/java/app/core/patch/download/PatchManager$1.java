package app.core.patch.download;

import app.device.util.NativeLibraryLoader;
import app.tinker.TinkerLoader;

public final class PatchManager$1 implements NativeLibraryLoader.LibraryLoader {
    public PatchManager$1(PatchManager this$0) {
    }

    @Override
    public final void loadLibrary(String name) {
        TinkerLoader.loadNativeLibrary(name);
    }
}
