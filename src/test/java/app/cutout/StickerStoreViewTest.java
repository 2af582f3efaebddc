package app.cutout;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import app.share.EditStoreView;
import app.share.ExceptionStateView;
import app.sticker.core.feature.manager.listener.StickerListListener;
import app.sticker.list.TopicPagerAdapter;
import app.sticker.model.CategoryInfo;
import app.sticker.resource.item.StickerItem;

/** The cutout sticker store builds one topic page per category and routes load errors to it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StickerStoreViewTest {

    @Test
    public void storeViewBuildsOnePagePerCategoryAndRoutesErrors() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditStoreView store = new EditStoreView(new ContextThemeWrapper(activity,
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        StickerListListener requests = new StickerListListener() {
            public void onItemClick(String stickerId, String classifyName) { }
            public void onItemSelect(int sourceType, String classifyName, StickerItem item) { }
            public void onDownloadStart(int sourceType, String classifyName, StickerItem item) { }
            public void onLoadPage(int sourceType, int page) { }
        };
        store.setCategories(Arrays.asList(new CategoryInfo(11, "hot", new ArrayList<>()), new CategoryInfo(12, "new", new ArrayList<>())),
                false, requests, null, "cutout_edit_page", 0, activity.getSupportFragmentManager());

        LinearLayout container = store.findViewById(com.lanvorio.mmcameracts.R.id.ll_container);
        ViewPager pager = (ViewPager) container.getChildAt(container.getChildCount() - 1);
        TopicPagerAdapter pages = (TopicPagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        store.showErrorState(12);
        assertEquals(ExceptionStateView.LayoutState.ERROR, pages.getItem(1).layoutState);
        assertEquals(ExceptionStateView.LayoutState.LOADING, pages.getItem(0).layoutState);
    }
}
