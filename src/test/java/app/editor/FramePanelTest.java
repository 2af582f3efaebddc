package app.editor;

import app.platform.DownloaderState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.ad.edit.core.tools.listener.ActionListener;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.frame.cache.PhotoFrame;
import app.frame.cache.SkinPageFragment;
import app.section.Section;
import app.share.ExceptionStateView;
import app.share.FrameView;
import app.studio.core.module.frame.data.cache.FrameManager;
import host.server.StandInServer;

/** Frames and watermarks, frames: the frame page lists the frame server's groups, a picked frame is downloaded and laid around the photo. */
@RunWith(RobolectricTestRunner.class)
public class FramePanelTest {

    private StandInServer server;
    private File content;
    private SkinPageFragment page;

    @Before
    public void setUp() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        content = Files.createTempDirectory("frames").toFile();
        server = new StandInServer(content);
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("frame.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        PrivacyHelper.setAgreed(context);
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FrameManager.frameMap.clear();
        FrameManager.downloadingFrames.clear();
        FrameManager.INSTANCE.getPrefs().edit().clear().commit();
        DownloaderState.setUp(context);
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            // the page closes as its host closes it: its list loading ends with it
            page.onPause();
        }
        server.stop();
        DownloaderState.tearDown();
        // the frame catalogue and the host setting are kept for the process
        FrameManager.frameMap.clear();
        FrameManager.downloadingFrames.clear();
        new File(RuntimeEnvironment.getApplication().getFilesDir(), CloudManager.HOST_FILE).delete();
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @Test
    public void pickedFrameIsDownloadedAndLaidAroundThePhoto() throws Exception {
        writeFrameArchive(new File(content, "frames/oak.7z"));
        new File(content, "cut/v3/frame").mkdirs();
        Files.write(new File(content, "cut/v3/frame/list").toPath(), ("{\"code\":1,\"data\":{\"classifyList\":[{\"classifyId\":7,"
                + "\"classifyName\":\"Wood\",\"frames\":[{\"id\":71,\"name\":\"oak\",\"zipUrl\":\"" + server.url() + "frames/oak.7z\"}]}]}}")
                .getBytes(StandardCharsets.UTF_8));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameView frameView = new FrameView(activity, null);
        root.addView(frameView, new LinearLayout.LayoutParams(400, 400));
        activity.setContentView(root, new FrameLayout.LayoutParams(480, 800));
        frameView.setBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));

        List<PhotoFrame> picked = new ArrayList<>();
        page = openPage(root, new Host(picked, frameView));
        RecyclerView list = page.view.findViewById(R.id.am5);
        awaitItems(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64 * 3, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 64 * 3);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        for (int i = 0; i < 500 && (picked.isEmpty() || frameView.decoding || frameView.parts.size() < 8); i++) {
            // the downloader hands its messages to the main thread with a short delay
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Thread.sleep(10);
        }
        assertEquals(1, picked.size());
        PhotoFrame frame = picked.get(0);
        assertEquals(71, frame.getFrameId());
        assertTrue(frame.isAlreadyDownload());
        assertEquals(8, frameView.parts.size());
        frameView.draw(new android.graphics.Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        Bitmap framed = frameView.takeComposedBitmap();
        assertNotNull(framed);
        // the photo's shorter side is 200, the frame file 100 wide: its borders (10, 12, 14, 16) are laid at twice their size
        assertEquals(300 + 20 + 28, framed.getWidth());
        assertEquals(200 + 24 + 32, framed.getHeight());
    }

    @Test
    public void frameRefusedForStorageIsDownloadedOnceStorageIsAllowed() throws Exception {
        writeFrameArchive(new File(content, "frames/oak.7z"));
        writeFrameList();
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameView frameView = new FrameView(activity, null);
        root.addView(frameView, new LinearLayout.LayoutParams(400, 400));
        activity.setContentView(root, new FrameLayout.LayoutParams(480, 800));
        frameView.setBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        List<PhotoFrame> picked = new ArrayList<>();
        page = openPage(root, new Host(picked, frameView));
        RecyclerView list = page.view.findViewById(R.id.am5);
        awaitItems(list, 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(64 * 3, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 64 * 3);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        // the user allows storage and picks the frame again
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        for (int i = 0; i < 500 && picked.isEmpty(); i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Thread.sleep(10);
        }
        assertEquals(1, picked.size());
        assertEquals(71, picked.get(0).getFrameId());
    }

    @Test
    public void frameDownloadedWithoutListenerCanBeDownloadedAgain() throws Exception {
        writeFrameArchive(new File(content, "frames/oak.7z"));
        writeFrameList();
        Application context = RuntimeEnvironment.getApplication();
        PhotoFrame frame = FrameManager.INSTANCE.getFrameMap().get("Wood").get(0);
        FrameManager.INSTANCE.downloadFrame(context, frame, null);
        for (int i = 0; i < 500 && FrameManager.downloadingFrames.get(71) != null; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Thread.sleep(10);
        }
        assertNull(FrameManager.downloadingFrames.get(71));
    }

    @Test
    public void failedListShowsErrorUntilReloaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root, new FrameLayout.LayoutParams(480, 800));
        page = openPage(root, new Host(new ArrayList<>(), new FrameView(activity, null)));
        RecyclerView list = page.view.findViewById(R.id.am5);
        // the server has no list and nothing was cached: the panel offers a reload
        for (int i = 0; i < 300 && page.reloadView.getCurrentState() != ExceptionStateView.LayoutState.ERROR; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(ExceptionStateView.LayoutState.ERROR, page.reloadView.getCurrentState());

        new File(content, "cut/v3/frame").mkdirs();
        Files.write(new File(content, "cut/v3/frame/list").toPath(), ("{\"code\":1,\"data\":{\"classifyList\":[{\"classifyId\":7,"
                + "\"classifyName\":\"Wood\",\"frames\":[{\"id\":71,\"zipUrl\":\"" + server.url() + "frames/oak.7z\"}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        page.reloadView.reloadText.performClick();
        awaitItems(list, 2);
        assertEquals(ExceptionStateView.LayoutState.DATA, page.reloadView.getCurrentState());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private void writeFrameList() throws Exception {
        new File(content, "cut/v3/frame").mkdirs();
        Files.write(new File(content, "cut/v3/frame/list").toPath(), ("{\"code\":1,\"data\":{\"classifyList\":[{\"classifyId\":7,"
                + "\"classifyName\":\"Wood\",\"frames\":[{\"id\":71,\"name\":\"oak\",\"zipUrl\":\"" + server.url() + "frames/oak.7z\"}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The frame page as the portrait editor's menu builds its frame section (10014). */
    private static SkinPageFragment openPage(LinearLayout root, Host host) {
        SkinPageFragment page = new SkinPageFragment();
        Section section = new Section(10014);
        section.title = R.string.rz;
        page.setSection(section);
        page.setData(host);
        root.addView(page.onCreateView(LayoutInflater.from(root.getContext())), new LinearLayout.LayoutParams(480, 200));
        return page;
    }

    private static void awaitItems(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The section host: a picked frame goes to the photo's frame view. */
    private static final class Host implements ActionListener {
        final List<PhotoFrame> picked;
        final FrameView frameView;

        Host(List<PhotoFrame> picked, FrameView frameView) {
            this.picked = picked;
            this.frameView = frameView;
        }

        @Override
        public void load() {
        }

        @Override
        public void onFrameSelected(PhotoFrame frame) {
            picked.add(frame);
            frameView.setFrame(frame);
        }

        @Override
        public void refresh() {
        }

        @Override
        public void close() {
        }
    }

    private static void writeFrameArchive(File archive) throws Exception {
        archive.getParentFile().mkdirs();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB), "png", png);
        byte[] config = "{\"version\":1,\"type\":1,\"borderSize\":[10,12,14,16],\"cutPosition\":[20,20,20,20],\"tileSize\":[10,10,10,10]}"
                .getBytes(StandardCharsets.UTF_8);
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            for (Object[] entry : new Object[][]{{"config.json", config}, {"frame", png.toByteArray()}}) {
                SevenZArchiveEntry e = new SevenZArchiveEntry();
                e.setName((String) entry[0]);
                out.putArchiveEntry(e);
                out.write((byte[]) entry[1]);
                out.closeArchiveEntry();
            }
        }
    }
}
