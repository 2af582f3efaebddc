package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lanvorio.mmcameracts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.ui.holder.WatermarkListData;
import app.ui.holder.WatermarkBean;
import app.ui.holder.WatermarkHolder;

/** Frames and watermarks: the watermark panel lists the watermarks under one tag per source. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkListTest {

    @Test
    public void panelListsTheWatermarkGroups() throws InterruptedException {
        WatermarkHolder holder = new WatermarkHolder();
        holder.onCreateView(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        RecyclerView list = holder.watermarkList.findViewById(R.id.amm);
        // The list loads on the IO dispatcher and is set on the main thread.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, list.getAdapter().getItemCount());
        LinearLayout tags = holder.watermarkList.findViewById(R.id.tz);
        assertEquals(4, tags.getChildCount());
    }

    /** Removing the watermark ("0") takes an unlock for a user without VIP; the app's watermark does not. */
    @Test
    public void removingTheWatermarkNeedsAnUnlock() {
        Map<String, List<WatermarkBean>> groups = WatermarkListData.getWatermarks();
        List<WatermarkBean> first = groups.values().iterator().next();
        assertEquals("0", first.get(0).getId());
        assertTrue(WatermarkListData.interceptClick(first.get(0)));
        assertFalse(WatermarkListData.interceptClick(first.get(1)));
    }
}
