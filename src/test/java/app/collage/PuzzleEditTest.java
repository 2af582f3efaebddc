package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.collage.ui.fragment.pager.ImageItemFactory;
import app.grid.layout.presets.PresetLayout;
import app.widget.puzzle.view.edit.shape.PieceGroupRenderer;

/** The collage's layouts: each cuts the collage into one cell per photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PuzzleEditTest {

    /** Every variant offered for a number of photos cuts the collage into exactly that many cells, which cover it. */
    @Test
    public void everyLayoutHasOneCellPerPhoto() {
        for (int count = 1; count <= 9; count++) {
            List<PieceGroupRenderer> layouts = ImageItemFactory.createItems(count);
            assertTrue(!layouts.isEmpty());
            for (PieceGroupRenderer layout : layouts) {
                layout.setBounds(new RectF(0, 0, 90, 90));
                assertEquals(count, layout.getPieceCount());
                float area = 0;
                for (int i = 0; i < count; i++) {
                    RectF cell = layout.getPieceBounds(i);
                    area += cell.width() * cell.height();
                }
                assertEquals(90 * 90, area, 1f);
            }
        }
        assertTrue(ImageItemFactory.createItems(10).isEmpty());
    }

    /** For six photos every layout is offered: the variant after the last one offered only repeats an offered one. */
    @Test
    public void everySixPhotoLayoutIsOffered() {
        List<PieceGroupRenderer> layouts = ImageItemFactory.createItems(6);
        PieceGroupRenderer next = new PresetLayout(layouts.size());
        next.setBounds(new RectF(0, 0, 90, 90));
        boolean repeated = false;
        for (PieceGroupRenderer layout : layouts) {
            layout.setBounds(new RectF(0, 0, 90, 90));
            boolean same = true;
            for (int i = 0; i < 6; i++) {
                same &= layout.getPieceBounds(i).equals(next.getPieceBounds(i));
            }
            repeated |= same;
        }
        assertTrue(repeated);
    }
}
