package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import com.lanvorio.mmcameracts.R;

import app.section.Section;
import app.share.ExceptionStateView;
import app.sticker.model.CategoryInfo;
import app.sticker.resource.item.StickerItem;
import app.store.code.AdConfigProxy;
import app.studio.core.sticker.cutout.host.AlbumBucketAdapter;

/** Stickers: the editor's sticker-store tool page (id 23106) builds a tab per category and routes picks and errors. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StickerStorePageTest {

    @Test
    public void storePageBuildsTabsAndRoutesPicksAndErrors() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        FragmentActivity activity = controller.setup().get();

        app.studio.core.sticker.cutout.edit.page.AdConfigProxy page = new app.studio.core.sticker.cutout.edit.page.AdConfigProxy(5);
        Section section = new Section(23106);
        section.title = R.string.ami;
        page.setSection(section);
        final StickerItem[] picked = new StickerItem[1];
        page.setData(new AlbumBucketAdapter() {
            public void onPageScrolled(int position, float fraction, int offsetPixels) { }
            public void onPageChanged(int state) { }
            public void onInit(int pageType) { }
            public void close() { }
            public void onApply() { }
            public void onItemClick(StickerItem item, app.studio.core.sticker.cutout.edit.page.AdConfigProxy p) { picked[0] = item; }
            public void onApplyItem(StickerItem item) { }
        });
        page.onCreateView(LayoutInflater.from(activity));

        page.applyTopicList(Arrays.asList(new CategoryInfo(11, "hot", new ArrayList<>()),
                new CategoryInfo(12, "new", new ArrayList<>())), false);
        assertEquals(2, page.topicAdapter.getCount());
        assertEquals(2, page.tabLayout.getTabCount());

        // A load error of one category reaches only that category's tab.
        page.handleLoadError(AdConfigProxy.CODE_DATA_NULL, 12);
        assertEquals(ExceptionStateView.LayoutState.EMPTY, page.topicAdapter.getItem(1).layoutState);
        assertEquals(ExceptionStateView.LayoutState.LOADING, page.topicAdapter.getItem(0).layoutState);

        // A sticker picked in a tab goes to the page's host.
        StickerItem item = new StickerItem("s1", false);
        page.topicAdapter.getItem(0).onResult(0, 5, "hot", item);
        assertSame(item, picked[0]);
    }
}
