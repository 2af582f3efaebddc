package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.classify.factory.StickerClassifyFragment;
import app.share.ExceptionStateView;
import app.sticker.list.StickerListAdapter;
import app.sticker.list.TopicPagerAdapter;

/** A sticker topic page follows its list's load state, and the pager lets the lists go. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StickerTopicPageTest {

    @Test
    public void pageShowsListStateAndReleasesIt() {
        StickerListAdapter list = new StickerListAdapter(0, "all", false);
        StickerClassifyFragment page = new StickerClassifyFragment();
        page.bindAdapter(true, list);

        list.loadMore();
        assertEquals(ExceptionStateView.LayoutState.LOADING, page.layoutState);
        list.notifyDataStateOnError();
        assertEquals(ExceptionStateView.LayoutState.ERROR, page.layoutState);

        ArrayList<StickerClassifyFragment> pages = new ArrayList<>();
        pages.add(page);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicPagerAdapter pager = new TopicPagerAdapter(pages, activity.getSupportFragmentManager());
        assertEquals(1, pager.getCount());
        pager.releaseAll();
        assertNull(list.adapterListener);
        assertNull(list.outputBitmap);
        assertNull(page.adapter);
    }
}
