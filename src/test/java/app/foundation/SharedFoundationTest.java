/*
 * Checks shared helpers on their own: the static ClickGuard throttle, size-limited text caching
 * through MediaFileUtils, reading a layer's placement back from its matrix, and the retry footer
 * of LoadMoreAdapter. ClickGuard keeps its last allowed tap in static state, so its test moves the
 * Robolectric system clock instead of sleeping.
 */
package app.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import app.camera.ClickGuard;
import app.camera.MediaFileUtils;
import app.common.util.AppInfoFacade;
import app.editor.graphics.mask.brush.layer.SeekBarAdjuster;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.lazyload.fragment.LoadMoreAdapter;
import app.lazyload.fragment.LoadState;
import app.editor.graphics.mask.brush.layer.StringDecoder;

/** Rules that many pages rest on: repeated taps are dropped, cached texts keep their size limit. */
@RunWith(RobolectricTestRunner.class)
public class SharedFoundationTest {

    @Test
    public void clickGuardDropsARepeatedTapUntilTheIntervalHasPassed() {
        // Jumping 5 s ahead puts any earlier tap out of range, so the next check is allowed and
        // becomes the new last tap. canClick straight after it is refused, which shows the methods
        // share that state.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertTrue(ClickGuard.isAllowed());
        assertFalse(ClickGuard.canClick());
        // An elapsed time equal to DEFAULT_INTERVAL already counts as passed.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.DEFAULT_INTERVAL));
        assertTrue(ClickGuard.isClickAllowed());
        // a longer interval asked for by the caller still counts from the last allowed tap
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // 600 ms since the last allowed tap is under the 1000 ms asked for, so the tap is refused.
        assertFalse(ClickGuard.allowClick(1000L));
    }

    @Test
    public void cachedTextIsReadBackOnlyWithinItsSizeLimit() {
        Context context = RuntimeEnvironment.getApplication();
        // The text {"a":1} is 7 bytes. A 1024 limit returns it and a 3 limit gets null, and a name
        // never written also gets null.
        assertTrue(MediaFileUtils.writeText(context, "{\"a\":1}", "frame_cache"));
        // Reading through AppInfoFacade's application finds what the test context wrote.
        assertEquals("{\"a\":1}", MediaFileUtils.readText(AppInfoFacade.getApplication(), "frame_cache", 1024L));
        assertNull(MediaFileUtils.readText(context, "frame_cache", 3L));
        assertNull(MediaFileUtils.readText(context, "missing_cache", 1024L));
    }

    @Test
    public void layerPlacementIsReadBackFromItsMatrix() {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(50);
        SeekBarAdjuster layer = new SeekBarAdjuster(drawable);
        layer.getMatrix().postScale(2f, 2f);
        layer.getMatrix().postRotate(90f);
        // Scale and rotation are posted about the origin first. The position set afterwards is
        // what the centre check expects back.
        layer.setPosition(new PointF(300f, 400f));

        StringDecoder placement = new StringDecoder();
        placement.load(layer);
        assertEquals(300f, placement.getCenter().x, 0.01f);
        assertEquals(400f, placement.getCenter().y, 0.01f);
        assertEquals(90f, placement.getRotation(), 0.01f);
        assertEquals(2f, placement.getScaleX(), 0.01f);
        assertEquals(2f, placement.getScaleY(), 0.01f);
        // a rotated 100x50 layer at twice its size stands 100 wide and 200 high
        assertEquals(100f, placement.bounds.width(), 0.01f);
        assertEquals(200f, placement.bounds.height(), 0.01f);
    }

    @Test
    public void loadMoreFooterRetriesAfterANetworkErrorOnTap() {
        // Only item views are supplied here. The footer view comes from LoadMoreAdapter itself, as
        // the footer_text lookup below shows.
        LoadMoreAdapter<String> adapter = new LoadMoreAdapter<String>() {
            @Override
            public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            }

            @Override
            public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new BaseRecyclerAdapter.BaseViewHolder(new View(parent.getContext()));
            }
        };
        AtomicInteger retries = new AtomicInteger();
        // The callback is a Kotlin function returning Unit, so the Java lambda returns
        // Unit.INSTANCE. It only counts calls.
        adapter.setRetryCallback(() -> {
            retries.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        adapter.setItems(Arrays.asList("a", "b"), true);
        // The footer sits after the two items, at position 2, and starts hidden.
        int footer = adapter.getItemCount() - 1;
        BaseRecyclerAdapter.BaseViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(footer));
        adapter.onBindViewHolder(holder, footer);
        assertEquals(View.GONE, holder.itemView.getVisibility());

        adapter.setState(LoadState.NET_ERROR);
        adapter.onBindViewHolder(holder, footer);
        TextView text = holder.itemView.findViewById(com.lanvorio.mmcameracts.R.id.footer_text);
        assertEquals("Network error, tap to retry", text.getText().toString());
        // A tap on the footer in NET_ERROR moves the state to LOADING and calls the retry once.
        holder.itemView.performClick();
        assertEquals(LoadState.LOADING, adapter.getLoadState());
        assertEquals(1, retries.get());
        // a tap while loading starts nothing more
        holder.itemView.performClick();
        assertEquals(1, retries.get());
    }
}
