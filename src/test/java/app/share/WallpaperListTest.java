package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.lanvorio.mmcameracts.R;
import app.report.entity.PageEntry;
import app.wallpaper.ui.WallpaperTemplateAdapter;

/** Wallpapers: the wallpaper list shows each wallpaper's title and a tap hands on its id. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperListTest {

    @Test
    public void tappingAWallpaperReportsItsPositionAndId() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);

        PageEntry sea = new PageEntry(42, 7, "http://127.0.0.1/sea.mp4", "http://127.0.0.1/sea.jpg");
        sea.setTitle("Sea");
        PageEntry hill = new PageEntry(43, 7, "http://127.0.0.1/hill.mp4", "http://127.0.0.1/hill.jpg");
        hill.setTitle("Hill");
        WallpaperTemplateAdapter adapter = new WallpaperTemplateAdapter(false);
        List<String> taps = new ArrayList<>();
        adapter.setListener((index, name) -> taps.add(index + ":" + name));
        adapter.setItems(List.of(sea, hill), false);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();

        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Hill", ((TextView) second.findViewById(R.id.tv_template_name)).getText().toString());
        second.performClick();
        assertEquals(List.of("1:43"), taps);
    }
}
