package app.saveresult;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ad.bean.NativeAdBean;
import app.complete.presenter.SharePresenter;
import app.main.core.module.share.adapter.MaskLayer;
import app.sticker.feed.FeedBean;
import kotlin.Unit;

/**
 * Job 36: the save-result page's feed. Deleting a native ad row takes it out of the feed and tells
 * the page which ad it was; a row that is not an ad stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveResultFeedTest {

    @Test
    public void deletingAnAdRowRemovesItAndReportsItsIndex() {
        List<Integer> deleted = new ArrayList<>();
        MaskLayer adapter = new MaskLayer(new SharePresenter(), id -> {
            deleted.add(id);
            return Unit.INSTANCE;
        });
        adapter.items.add(new FeedBean(1792, null));
        adapter.items.add(new FeedBean(768, new NativeAdBean(7, null)));

        adapter.onCountChanged(0);
        adapter.onCountChanged(1);

        assertEquals(List.of(7), deleted);
        assertEquals(1, adapter.items.size());
        assertEquals(1792, adapter.items.get(0).type);
    }
}
