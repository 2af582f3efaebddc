package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.cloud.broadcast.CloudManager;
import host.content.ContentServer;

/** Filters (route filter_category_list): the filter categories page lists the groups of the filter server's index, without the hidden ones. */
@RunWith(RobolectricTestRunner.class)
public class FilterCategoryTest {

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File served = Files.createTempDirectory("filters").toFile();
        File dir = new File(served, "filter/v1/groups");
        dir.mkdirs();
        Files.write(new File(dir, "index.json").toPath(), ("{\"groups\":["
                + "{\"id\":3,\"name\":\"Portrait\",\"desc\":\"soft skin\",\"filters\":[{\"id\":31},{\"id\":32}]},"
                + "{\"id\":4,\"name\":\"Test\",\"hidden\":1,\"filters\":[{\"id\":41}]},"
                + "{\"id\":5,\"name\":\"Film\",\"filters\":[]}]}").getBytes(StandardCharsets.UTF_8));
        server = new ContentServer(served);
        Files.write(new File(context.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("filter.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheServedGroupsWithTheirFilterCounts() throws Exception {
        ActivityController<FilterCategoryActivity> controller = Robolectric.buildActivity(FilterCategoryActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.filter_category_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.b3f);
        assertEquals("Portrait(2)", name.getText().toString());
        assertEquals("Film(0)", ((TextView) list.getChildAt(1).findViewById(R.id.b3f)).getText().toString());
        controller.destroy();
    }
}
