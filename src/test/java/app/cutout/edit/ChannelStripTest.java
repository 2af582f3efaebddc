/*
 * Builds two channel pages, one disabled and one selected, and adds them to an item adapter
 * created with width 100. It creates and binds one view holder for each by hand. The test checks
 * each holder's width, title text and alpha: 0.3 for the disabled item and 1 for the enabled one.
 * It then clicks both and expects only the enabled page to reach the listener.
 */
package app.cutout.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lanvorio.mmcameracts.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import app.channel.list.AdConfig;
import app.channel.list.ChannelPage;
import app.channel.list.ItemAdapter;
import app.page.Page;

/** The channel strip of the cutout page: what an item shows, and that a disabled item ignores taps. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChannelStripTest {

    /**
     * Builds a channel page with empty layout hooks. A disabled page gets title arf and an enabled
     * one a1c, so the two titles tell the holders apart.
     */
    static ChannelPage page(int kind, boolean disabled) {
        ChannelPage page = new ChannelPage() {
            @Override public int getLayoutId() { return 0; }
            @Override public void onViewReady() { }
        };
        app.section.Section section = new app.section.Section(kind);
        section.title = disabled ? R.string.arf : R.string.a1c;
        section.disabled = disabled;
        page.setSection(section);
        return page;
    }

    @Test
    public void itemShowsStateAndOnlyEnabledItemsReachTheListener() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<Page> clicked = new ArrayList<>();
        // 100 is the width each bound item view is given, as the first assertion checks.
        ItemAdapter adapter = new ItemAdapter(100);
        // The listener collects every page it receives, so the list's size counts the taps that
        // got through.
        adapter.setListener(clicked::add);
        ChannelPage off = page(22001, true);
        ChannelPage on = page(22002, false);
        on.setSelected(true);
        adapter.addItems(Arrays.asList(off, on));

        // The parent only supplies the context and layout manager that onCreateViewHolder uses;
        // the holders are never attached to it.
        RecyclerView parent = new RecyclerView(ctx);
        parent.setLayoutManager(new LinearLayoutManager(ctx));
        AdConfig offHolder = adapter.onCreateViewHolder(parent, 0);
        AdConfig onHolder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(offHolder, 0);
        adapter.onBindViewHolder(onHolder, 1);

        assertEquals(100, offHolder.itemView.getLayoutParams().width);
        assertEquals(ctx.getString(R.string.arf), offHolder.text.getText().toString());
        assertEquals(0.3f, offHolder.text.getAlpha(), 0.001f);
        assertEquals(ctx.getString(R.string.a1c), onHolder.text.getText().toString());
        assertEquals(1f, onHolder.text.getAlpha(), 0.001f);

        // A second passes before each click. The result then turns on each item's disabled flag,
        // not on how close together the two clicks are.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        offHolder.itemView.performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        onHolder.itemView.performClick();
        assertEquals(1, clicked.size());
        assertSame(on, clicked.get(0));
    }
}
