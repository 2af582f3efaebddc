package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.common.feature.privacy.PrivacyHelper;
import app.section.SectionRegistry;
import app.share.EditV2Activity;
import app.share.ShareReceiverActivity;

/**
 * Photo editor, EditV2Activity: a photo shared in opens the editor with its tool strip (the "all"
 * section); the strip shows the tools the editor hosts, each under its own name, and each tap opens
 * that tool's page with its host.
 */
@RunWith(RobolectricTestRunner.class)
public class EditV2MenuTest {

    private ActivityController<EditV2Activity> editor;

    @After
    public void tearDown() {
        if (editor != null) {
            editor.destroy();
        }
        SectionRegistry.providers.clear();
    }

    @Test
    public void sharedPhotoShowsTheHostedToolsEachOpeningItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap grey = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app, ShareReceiverActivity.class).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        ShareReceiverActivity receiver = Robolectric.buildActivity(ShareReceiverActivity.class, send).setup().get();
        editor = Robolectric.buildActivity(EditV2Activity.class, shadowOf(receiver).getNextStartedActivity()).setup();
        EditV2Activity activity = editor.get();

        RecyclerView strip = activity.toolStrip.recyclerView;
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 200);
        List<String> names = new ArrayList<>();
        List<Integer> opened = new ArrayList<>();
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            View item = strip.findViewHolderForAdapterPosition(i).itemView;
            names.add(texts(item));
            java.lang.reflect.Field lastTap = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0L);
            item.performClick();
            opened.add(activity.openPage.getSection().sectionId);
            assertNotNull(activity.openPage.getData());
            assertFalse(activity.openPage.getData() instanceof EditV2Activity.CloseHost);
        }
        assertEquals(List.of("Background", "Filter", "Adjust", "Watermark"), names);
        assertEquals(List.of(22006, 22021, 22022, 22025), opened);
    }

    /** The texts shown in a strip item. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}
