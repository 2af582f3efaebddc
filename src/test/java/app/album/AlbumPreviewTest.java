package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.album.model.Picture;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.gallery.media.GuideHelper;
import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;
import com.lanvorio.mmcameracts.R;

/** Picked-photo preview and crop: picked pictures open full screen in a pager at the tapped one. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlbumPreviewTest {

    // A new process: no picker is open (the app's start may have left a notification's picker
    // options); the pictures are picked after consent, so the Application's guard lets the pages open.
    @Before
    @After
    public void tearDown() {
        AppConfigValues.pictures = null;
        AppConfigValues.layers.clear();
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
    }

    private static List<Picture> pictures(Activity activity, String... names) {
        List<Picture> list = new ArrayList<>();
        for (String name : names) {
            Picture picture = new Picture(activity);
            picture.path = "/sdcard/DCIM/" + name + ".jpg";
            picture.setTitle(name);
            list.add(picture);
        }
        return list;
    }

    @Test
    public void opensThePagerAtTheTappedPicture() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumPreviewActivity.launch(new GuideHelper.Builder().setActivity(from)
                .setPictures(pictures(from, "a", "b", "c")).setPosition(1).setSource("saved_page").build());
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("saved_page", started.getStringExtra("extra_from_source"));

        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class, started).setup().get();
        ViewPager pager = preview.findViewById(R.id.preview_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_content).getVisibility());
        assertEquals("b", ((TextView) preview.findViewById(R.id.preview_title)).getText().toString());
    }

    @Test
    public void nothingToShowOpensNoPreviewAndAnEmptyPreviewCloses() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumPreviewActivity.launch(new GuideHelper.Builder().setActivity(from).build());
        assertNull(shadowOf(from).getNextStartedActivity());

        AppConfigValues.pictures = new ArrayList<Picture>();
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class,
                new Intent(from, AlbumPreviewActivity.class)).setup().get();
        assertTrue(preview.isFinishing());
    }
}
