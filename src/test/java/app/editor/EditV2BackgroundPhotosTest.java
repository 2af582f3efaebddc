package app.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import app.album.PickerTaps;
import app.album.notice.MediaDataManager;
import app.camera.tabs.home.TabHostFragment;
import app.core.common.feature.privacy.PrivacyHelper;
import app.cutout.edit.LocalPhotoTabFragment;
import app.section.SectionRegistry;
import app.share.EditV2Activity;
import app.share.ShareReceiverActivity;
import com.lanvorio.mmcameracts.R;

/** Photo editor opened first, from a shared photo: the Background tool's photo tab lists my photo folder on its first open. */
@RunWith(RobolectricTestRunner.class)
public class EditV2BackgroundPhotosTest {

    private ActivityController<EditV2Activity> editor;

    @After
    public void tearDown() {
        if (editor != null) {
            editor.destroy();
        }
        SectionRegistry.providers.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theBackgroundPhotoTabListsMyFolderOnItsFirstOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        // my photo, in the "Camera" folder, shared in to the app
        File photo = PickerTaps.insertPhotos(app, "me.jpg")[0];
        Bitmap grey = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app, ShareReceiverActivity.class).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        ShareReceiverActivity receiver = Robolectric.buildActivity(ShareReceiverActivity.class, send).setup().get();
        editor = Robolectric.buildActivity(EditV2Activity.class, shadowOf(receiver).getNextStartedActivity()).setup();
        EditV2Activity activity = editor.get();
        // the user looks at the photo a moment: the media cache that the editor asked for loads
        await(() -> MediaDataManager.instance != null && !MediaDataManager.instance.getAlbums().isEmpty());

        // the strip's first tool, Background, then its second tab: my photos
        RecyclerView strip = activity.toolStrip.recyclerView;
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 200);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        TabHostFragment tabs = (TabHostFragment) activity.openPage;
        await(() -> tabs.fragments.size() == 2);
        ((ViewGroup) tabs.view.findViewById(R.id.f0)).getChildAt(1).performClick();
        LocalPhotoTabFragment photoTab = (LocalPhotoTabFragment) tabs.fragments.get(1);
        await(() -> !folders(photoTab.rootView).isEmpty());
        assertEquals(List.of("Camera"), folders(photoTab.rootView));
    }

    /** The folder names shown on the photo tab's tabs. */
    private static List<String> folders(View view) {
        List<String> names = new ArrayList<>();
        if (view != null && view.getId() == R.id.tv_tab_item_title && view.getVisibility() == View.VISIBLE) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(folders(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }
}
