package app.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.BaseFileServiceUIGuard;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

/**
 * FileDownloader keeps its state for the process, and all tests share one JVM: the connection to an
 * earlier test's service with the contexts that bound it (so that test's unBindService could miss it),
 * the tasks that test left listed or waiting for a service, the messages its station still meant to
 * hand to the main thread, the database opened in that test's data folder, and the message flow,
 * whose receiver every new service takes. Each download test starts from a downloader set up for
 * its own application, as a fresh process would be, and leaves it so.
 */
public final class DownloaderState {

    private DownloaderState() {
    }

    /** Sets the downloader up for this application and binds a service of its own, in this process. */
    public static void setUp(Application app) throws Exception {
        // a fresh process's components: the database comes from this application's data folder
        FileDownloader.setupOnApplicationOnCreate(app);
        forgetEarlierTests();
        FileDownloadService.SeparateProcessService service =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        // the service's onCreate held itself as the downloader's context: the app binds and unbinds with its own
        FileDownloader.setup(app);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        // service and app share one process here: the new service took the process-wide message
        // flow (the downloader's messages to the app), so hand it back to the app's side
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Unbinds this test's service and leaves no task or connection for the next test. */
    public static void tearDown() throws Exception {
        FileDownloader.getImpl().unBindService();
        forgetEarlierTests();
    }

    private static void forgetEarlierTests() throws Exception {
        Object guard = field(FileDownloadServiceProxy.class, "handler").get(FileDownloadServiceProxy.getImpl());
        field(BaseFileServiceUIGuard.class, "service").set(guard, null);
        ((List<?>) field(BaseFileServiceUIGuard.class, "bindContexts").get(guard)).clear();
        ((List<?>) field(BaseFileServiceUIGuard.class, "connectedRunnableList").get(guard)).clear();
        List<?> running = (List<?>) field(FileDownloadList.class, "mList").get(FileDownloadList.getImpl());
        synchronized (running) {
            running.clear();
        }
        // Robolectric empties the main looper after each test: a message list the station posted there is
        // dropped, and while its list stays full the station holds back every later message to the app
        FileDownloadMessageStation station = FileDownloadMessageStation.getImpl();
        synchronized (field(FileDownloadMessageStation.class, "queueLock").get(station)) {
            ((List<?>) field(FileDownloadMessageStation.class, "disposingList").get(station)).clear();
            ((Collection<?>) field(FileDownloadMessageStation.class, "waitingQueue").get(station)).clear();
        }
        Object lost = field(FileDownloader.class, "mLostConnectedHandler").get(FileDownloader.getImpl());
        if (lost != null) {
            List<?> waiting = (List<?>) field(lost.getClass(), "mWaitingList").get(lost);
            synchronized (waiting) {
                waiting.clear();
            }
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
