package app.capture;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.ProcessCameraProvider;

import java.lang.reflect.Field;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * CameraX keeps one provider per process and starts it on its own camera thread. A test that ends while that
 * start is still running has its environment torn down under it: the start fails, CameraX schedules a retry on
 * its scheduler looper by the fake clock, which never comes, and the next shutdown removes that retry. The
 * start's completer is then garbage, and when collected it fails the ended test's provider future, whose
 * listener (the camera's bindCamera, posted to the main looper) then throws in whatever test is running.
 * A test that starts CameraX calls finish() in its tearDown; each camera test begins with reset().
 */
public final class CameraXState {

    private CameraXState() {
    }

    public static void reset() throws ReflectiveOperationException {
        ProcessCameraProvider.shutdown();
        Object provider = provider();
        Field shutdown = provider.getClass().getDeclaredField("cameraXShutdownFuture");
        shutdown.setAccessible(true);
        shutdown.set(provider, Futures.immediateFuture(null));
    }

    /** Waits for this test's CameraX start and its callbacks, then shuts CameraX down and runs what both posted. */
    public static void finish() throws Exception {
        Object provider = provider();
        Field init = provider.getClass().getDeclaredField("cameraXInitializeFuture");
        init.setAccessible(true);
        Future<?> start = (Future<?>) init.get(provider);
        if (start != null) {
            start.get(10, TimeUnit.SECONDS);
            // The provider's own callback takes the started CameraX on the camera thread just after.
            Field cameraX = provider.getClass().getDeclaredField("cameraX");
            cameraX.setAccessible(true);
            for (int i = 0; i < 500 && cameraX.get(provider) == null; i++) {
                Thread.sleep(10);
            }
        }
        // The shutdown ends on the same single camera thread, after the start's callbacks.
        ProcessCameraProvider.shutdown().get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object provider() throws ReflectiveOperationException {
        Field instance = ProcessCameraProvider.class.getDeclaredField("sAppInstance");
        instance.setAccessible(true);
        Field impl = ProcessCameraProvider.class.getDeclaredField("lifecycleCameraProvider");
        impl.setAccessible(true);
        return impl.get(instance.get(null));
    }
}
