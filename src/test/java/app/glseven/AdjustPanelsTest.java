/*
 * Robolectric tests that build three panel fragments against recording host listeners, inflate
 * their views into a bare activity, and drive them with clicks, seek-bar changes and touch events.
 * Each host stub appends a short string to its told list for every callback it cares about, so the
 * assertions check which calls a panel made and in what order. The mosaic test also inspects the
 * preview bitmap the panel hands back. The angle test keeps the AngleScrollListener the panel
 * registers, so it can push angles back and read the label.
 */
package app.glseven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ad.edit.core.gesture.MaskLayer;
import app.ad.edit.core.tools.listener.BitmapListener;
import app.ad.edit.core.tools.listener.BrushListener;
import app.ad.edit.core.tools.listener.FilterListener;
import app.brush.panel.BrushPanelFragment;
import app.editor.graphics.mask.brush.StickerShape;
import app.ui.panel.brush.BrushPanel;
import app.ui.angle.AngleDialog;
import app.widget.ruler.angle.callback.AngleScrollListener;

/** Job 16, the mosaic brush, colour brush and angle pages of the portrait editor's menu, on a host listener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustPanelsTest {

    /**
     * Records the size index, each adjuster name and whether each brush set was null. It serves
     * the test photo through getBitmap and keeps the last preview passed to onBitmap.
     */
    static final class MosaicHost implements BitmapListener {
        final List<String> told = new ArrayList<>();
        Bitmap photo;
        Bitmap brush;
        Bitmap preview;
        @Override public void onBitmap(Bitmap value) { preview = value; }
        @Override public void onClear() {}
        @Override public void onIndex(int value) { told.add("size " + value); }
        @Override public void onReset() {}
        @Override public void onSeekBarAdjuster(MaskLayer.SeekBarAdjuster adjuster) { told.add(adjuster.name()); }
        @Override public void setBitmap(Bitmap value) { brush = value; told.add(value == null ? "brush null" : "brush"); }
        @Override public Bitmap getBitmap() { return photo; }
        @Override public void beginSeek() {}
        @Override public void endSeek() {}
        @Override public void refresh() {}
        @Override public void close() {}
    }

    @Test
    public void mosaicPanelPaintsWithThePixelatedPhotoOrAPattern() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MosaicHost host = new MosaicHost();
        // 20x20: a red-to-blue ramp along x, so no two columns match before the mosaic.
        host.photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                // Red is 255 - 12x and blue is 12x, so x = 0 gives 0xFFFF0000 and x = 19 gives red
                // 27 with blue 228. Every column differs, and the colour never changes along y.
                host.photo.setPixel(x, y, 0xFF000000 | (255 - x * 12) << 16 | x * 12);
            }
        }
        BrushPanelFragment page = new BrushPanelFragment();
        // The host is attached before the view is created, and the preview is already expected
        // once the view exists.
        page.setData(host);
        View root = page.onCreateView(LayoutInflater.from(activity));
        activity.setContentView(root);

        // The preview handed to the host is the photo in 10px blocks, each the colour of its centre.
        Bitmap preview = host.preview;
        assertEquals(20, preview.getWidth());
        // Both points lie in the block covering x and y 0..9, so they share one colour.
        assertEquals(preview.getPixel(0, 3), preview.getPixel(9, 8));
        // These points sit in vertically stacked blocks, but they match because the photo varies
        // only along x.
        assertEquals(preview.getPixel(10, 0), preview.getPixel(19, 19));
        // Columns 9 and 10 fall on a block boundary: the centres at x = 5 and x = 15 have red 195
        // and 75.
        assertTrue(preview.getPixel(9, 0) != preview.getPixel(10, 0));
        int size = ((SeekBar) root.findViewById(R.id.ap8)).getProgress();
        // The size seek bar starts at 30, which is also the first value the host hears through
        // onIndex.
        assertEquals(30, size);

        RecyclerView patterns = root.findViewById(R.id.aac);
        // Measuring and laying out the list by hand binds its items, so their view holders can be
        // looked up by adapter position.
        patterns.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        patterns.layout(0, 0, 1000, 100);
        // Position 0 is the pixelated-photo item, and position 2 is a pattern.
        View pixelated = patterns.findViewHolderForAdapterPosition(0).itemView;
        patterns.findViewHolderForAdapterPosition(2).itemView.performClick();
        // A pattern brush is a bitmap other than the preview.
        assertTrue(host.brush != null && host.brush != preview);
        pixelated.performClick();
        // Going back to the pixelated item hands the host the very preview bitmap again.
        assertEquals(preview, host.brush);

        // The second tab switches to the eraser and hides the pattern list.
        page.tabLayout.getChildAt(1).performClick();
        assertEquals(View.GONE, patterns.getVisibility());
        assertEquals("size 30", host.told.get(0));
        // The last five calls are the HAND adjuster and a null brush from before the clicks, one
        // brush per item click, and ERASER from the tab.
        assertEquals(List.of("HAND", "brush null", "brush", "brush", "ERASER"),
                host.told.subList(host.told.size() - 5, host.told.size()));
    }

    /**
     * Records the picked colour as hex through onIndex and the brush size through onStrength.
     */
    static final class PaintHost implements FilterListener {
        final List<String> told = new ArrayList<>();
        @Override public void onCancel() {}
        @Override public void onClear() {}
        @Override public void onIndex(int value) { told.add("colour " + Integer.toHexString(value)); }
        @Override public void onReset() {}
        @Override public void onSeekBarAdjuster(MaskLayer.SeekBarAdjuster adjuster) { told.add(adjuster.name()); }
        @Override public void onStrength(int value) { told.add("size " + value); }
        @Override public void beginSeek() {}
        @Override public void endSeek() {}
        @Override public void onPanelReady() {}
        @Override public void refresh() {}
        @Override public void close() {}
    }

    @Test
    public void brushPanelPaintsInThePickedColourAndSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaintHost host = new PaintHost();
        BrushPanel page = new BrushPanel();
        page.setData(host);
        View root = page.onCreateView(LayoutInflater.from(activity));
        activity.setContentView(root);
        // The palette the colour list shows; item 1's colour is the one expected after the click.
        int[] colours = activity.getResources().getIntArray(R.array.f);
        RecyclerView list = page.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);
        // Drops calls made while the page was built, so the assertion below matches the exact
        // sequence caused by the test's own actions.
        host.told.clear();

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((SeekBar) root.findViewById(R.id.ap8)).setProgress(50);
        page.tabLayout.getChildAt(1).performClick();
        assertEquals(View.GONE, list.getVisibility());
        // The size uses integer arithmetic: progress 50 gives half of StickerShape.iconInnerSize
        // plus 4, so a size of 60 would give 34.
        assertEquals(List.of("colour " + Integer.toHexString(colours[1]),
                "size " + (50 * StickerShape.iconInnerSize / 100 + 4), "ERASER"), host.told);
    }

    /**
     * Keeps the AngleScrollListener the panel registers and records start, turn, commit, flip and
     * reset calls.
     */
    static final class AngleHost implements BrushListener {
        final List<String> told = new ArrayList<>();
        AngleScrollListener angleListener;
        @Override public void onCommit() { told.add("commit"); }
        @Override public void onErase() {}
        @Override public void onRedo() {}
        @Override public void onSize(float size) { told.add("turn " + size); }
        @Override public void onStart() { told.add("start"); }
        @Override public void setAngleScrollListener(AngleScrollListener listener) { angleListener = listener; }
        @Override public void reset() { told.add("reset"); }
        @Override public void flipHorizontal() { told.add("flip h"); }
        @Override public void flipVertical() { told.add("flip v"); }
        @Override public void refresh() {}
        @Override public void close() {}
    }

    @Test
    public void angleWheelTurnsTheHostAndShowsItsAngle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AngleHost host = new AngleHost();
        AngleDialog page = new AngleDialog();
        page.setData(host);
        View root = page.onCreateView(LayoutInflater.from(activity));
        activity.setContentView(root);

        View wheel = root.findViewById(R.id.alf);
        long t = SystemClock.uptimeMillis();
        // An 84 px horizontal drag must give exactly one onSize of 2.0, bracketed by start on down
        // and commit on up.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 184, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 184, 10, 0));
        // These three buttons must produce flip h, flip v and reset, in that order.
        root.findViewById(R.id.a54).performClick();
        root.findViewById(R.id.ajc).performClick();
        root.findViewById(R.id.amz).performClick();
        assertEquals(List.of("start", "turn 2.0", "commit", "flip h", "flip v", "reset"), host.told);

        // The host reports the angle it turned to; a tiny negative one reads as zero.
        TextView angle = root.findViewById(R.id.asm);
        host.angleListener.onAngleChanged(-12.34f);
        // The angle is rounded to one decimal and followed by a degree sign.
        assertEquals("-12.3°", angle.getText().toString());
        host.angleListener.onAngleChanged(-0.04f);
        // A value that would round to -0.0 is shown as zero, with a space where the sign goes.
        assertEquals(" 0.0°", angle.getText().toString());
    }
}
