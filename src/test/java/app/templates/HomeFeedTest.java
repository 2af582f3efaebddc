package app.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.camera.core.feed.fragment.template.TemplateFeedPresenter;
import app.camera.core.feed.fragment.template.view.TemplateFeedView;
import app.cloud.broadcast.CloudManager;
import app.lazyload.fragment.overlay.OverlayListener;
import app.sticker.feed.FeedBean;
import app.sticker.resource.item.StickerItem;
import host.content.ContentServer;

/** Commercial home: the home tab's template feed comes page by page from the feed server, through the app's HTTP code. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private ContentServer server;
    private File served;
    private Context context;

    /** What the feed fragment is told by its presenter. */
    static final class FeedView implements TemplateFeedView, OverlayListener {
        final Context context;
        final List<FeedBean> cards = new ArrayList<>();
        boolean ready;
        Boolean hasNextPage;
        Boolean moreResult;
        String error;

        FeedView(Context context) {
            this.context = context;
        }

        @Override public void onLoading() { }
        @Override public void onDataReady() { ready = true; }
        @Override public void onEmptyData() { }
        @Override public void onNetError(String message) { error = message; }
        @Override public RecyclerView getRecyclerView() { return null; }
        @Override public void appendTemplates(List<FeedBean> list, boolean next) { cards.addAll(list); hasNextPage = next; }
        @Override public void onRefreshDone(Boolean refreshDone, String msg) { }
        @Override public void onLoadMoreResult(Boolean isSuccess, String msg) { moreResult = isSuccess; }
        @Override public boolean tryStartRefresh() { return true; }
        @Override public void onMessage(String message) { }
        @Override public void onShow() { }
        @Override public void onDismiss() { }
        @Override public void onCancel() { }
        @Override public void onHide() { }
        @Override public Context getContext() { return context; }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the home's camera: CameraX keeps one provider per process, whose start an earlier test's
        // looper may have dropped (it then never completes); this test's start begins afresh
        app.capture.CameraXState.reset();
        served = Files.createTempDirectory("feed").toFile();
        server = new ContentServer(served);
        // the host setting points the feed server at this machine
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("feed.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void page(String json) throws Exception {
        File dir = new File(served, "feed/v1/getPage");
        dir.mkdirs();
        Files.write(new File(dir, "index.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void firstPageShowsTheTemplatesAndTheLoadMoreEndsAtTheLastPage() throws Exception {
        page("{\"currentPage\":0,\"ie\":0,\"batchId\":3,\"items\":["
                + "{\"dt\":3,\"id\":\"t1\",\"name\":\"Summer\",\"staticUrl\":\"http://img/1.png\",\"width\":300,\"height\":400,\"classify\":{\"id\":7,\"name\":\"Hot\"}},"
                + "{\"dt\":9,\"id\":\"x\"}]}");
        TemplateFeedPresenter presenter = new TemplateFeedPresenter();
        FeedView view = new FeedView(context);
        presenter.addListener(view);

        presenter.loadFirstPage();
        await(() -> view.ready);
        assertEquals(1, view.cards.size());
        StickerItem card = (StickerItem) view.cards.get(0).getData();
        assertEquals("Summer", card.getTitle());
        assertEquals(7, card.getTopicId());
        assertEquals(300, card.getWidth());
        assertTrue(view.hasNextPage);

        page("{\"currentPage\":1,\"ie\":1,\"items\":[{\"dt\":3,\"id\":\"t2\",\"name\":\"Winter\",\"classify\":{\"id\":7,\"name\":\"Hot\"}}]}");
        presenter.retry();
        await(() -> view.moreResult != null);
        assertFalse(view.moreResult);
        assertEquals(2, view.cards.size());
        assertEquals("Winter", ((StickerItem) view.cards.get(1).getData()).getTitle());
    }

    @Test
    public void aFailedFirstPageShowsTheNetworkError() throws Exception {
        TemplateFeedPresenter presenter = new TemplateFeedPresenter();
        FeedView view = new FeedView(context);
        presenter.addListener(view);

        presenter.loadFirstPage();
        await(() -> view.error != null);
        assertNotNull(view.error);
        assertTrue(view.cards.isEmpty());
    }
}
