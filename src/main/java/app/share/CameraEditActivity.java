/*
 * Hosts a photo-editing screen for an image path passed in the launching intent. onCreate reads
 * the path, source tag and result flag, builds a MenuRegistry and registers it with
 * SectionRegistry, then gives both to a CameraEditPresenter that inflates the view and loads the
 * image. The presenter reports back through the PhotoEditHost callbacks onSaveResult and
 * onComplete. After a save the activity either returns the paths to its caller or opens the next
 * editor screen, depending on extra_type. onDestroy unregisters and empties the registry it
 * registered.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import app.section.SectionRegistry;
import app.album.model.MediaType2;
import app.data.model.entity.notice.NoticeParams;
import app.lazyload.fragment.DialogHostActivity;
import app.album.notice.MediaDataManager;
import app.camera.photo.ui.edit.ui.CameraEditPresenter;
import app.editor.graphics.mask.adjust.registry.MenuRegistry;
import app.camera.photo.ui.edit.base.PhotoEditHost;
import app.camera.PendingTaskQueue;
import app.camera.ShareHolder;
import app.score.market.EditActivityLauncher;
import app.notch.detect.NotchDetector;
import app.ui.main.feature.notch.NotchHelper;
import app.permission.PermissionHelper;
import app.stats.bridge.StatEvents;
import app.editor.graphics.mask.brush.StickerShape;

/**
 * Editing screen for a camera shot; the work is done by a CameraEditPresenter built in onCreate, and this
 * activity routes its save and back results.
 */
public class CameraEditActivity extends DialogHostActivity implements PhotoEditHost {

    public static final String PAGE_SOURCE = "camera_edit_page";

    public PermissionHelper statsTracker;

    public String path;
    public String formSource;

    public CameraEditPresenter editorPresenter;
    public boolean resultRepresent;
    public boolean saved = false;
    public MenuRegistry menuRegistry;
    public boolean inited;

    /**
     * Launches without expecting a result, so extra_type is absent and defaults to 0. A null
     * context makes this a no-op.
     */
    public static void start(Context context, String path, String fromSource) {
        if (context == null) return;
        Intent intent = new Intent(context, CameraEditActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("form_source", fromSource);
        context.startActivity(intent);
    }

    /**
     * Passing type 1 makes onSaveResult return the saved paths to the caller with RESULT_OK
     * instead of opening the next screen. Any other value behaves like start.
     */
    public static void startForResult(Activity activity, int reqCode, int type, String path, String fromSource) {
        if (activity == null) return;
        Intent intent = new Intent(activity, CameraEditActivity.class);
        intent.putExtra("image_path", path);
        intent.putExtra("form_source", fromSource);
        intent.putExtra("extra_type", type);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void finish() {
        super.finish();
        // The custom transition applies only when other activities sit below this one in the task
        // and nothing was saved, so a finish after a save keeps the default animation.
        if (!isTaskRoot() && !saved) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 1100 complete the PendingTaskQueue with a Result of 1 and are
        // not passed to super.
        if (requestCode == 1100) {
            PendingTaskQueue.complete(new PendingTaskQueue.Result<>(1));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter decides whether back may leave the screen. False means it handled the
        // press itself, and no stat is logged.
        boolean res = editorPresenter.onBackPressed();
        if (!res) return;

        StatEvents.logSimpleStat(PAGE_SOURCE, formSource, "back");
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        inited = false;
        // Drop saved fragment state so fragments are not restored on recreation
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);

        if (statsTracker == null) statsTracker = new PermissionHelper();
        // Storage access is requested on every creation, before the intent is read.
        statsTracker.requestStorage(this, "gallery", true);

        if (getIntent() != null) {
            this.path = getIntent().getStringExtra("image_path");
            this.formSource = getIntent().getStringExtra("form_source");
            getIntent().getStringExtra("extra_style");
            // Only extra_type 1 switches to result mode. A missing extra gives 0 and therefore the
            // launch-next-screen path.
            resultRepresent = getIntent().getIntExtra("extra_type", 0) == 1;
            // The parsed toWhere route is stored as the shared ShareHolder count. It is 0 when the
            // extra is missing, empty or unparsable.
            int dest = resolveRoute();
            ShareHolder.holder.setCount(dest);
        }
        menuRegistry = new MenuRegistry();
        // This registry instance is registered here and unregistered in onDestroy, so each screen
        // removes exactly the registry it added.
        SectionRegistry.register(menuRegistry);
        editorPresenter = new CameraEditPresenter(this, menuRegistry, resultRepresent);
        editorPresenter.attach(this);
        View convertView = editorPresenter.createView(getLayoutInflater());
        setContentView(convertView);

        if (NotchDetector.INSTANCE.hasNotch(this)) {
            NotchHelper.prepare(this);
            NotchHelper.setMode(this, true);
            NotchHelper.applyNotch(this, true);
        }

        // initView needs the presenter created above, since it hands formSource and path to it.
        initView();
        StickerShape.initSizes(this);
        MediaDataManager.getInstance().load(MediaType2.ALBUMSET, 0L);
        StatEvents.logSimpleStat(PAGE_SOURCE, formSource, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editorPresenter != null) {
            editorPresenter.onDestroy();
        }
        SectionRegistry.unregister(menuRegistry);
        if (menuRegistry != null) {
            // History callbacks are cleared before the registry itself.
            menuRegistry.getHistoryCallback().clear();
            menuRegistry.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (editorPresenter != null) {
            editorPresenter.onResume();
        }
    }

    public final void initView() {
        editorPresenter.setFormSource(formSource);
        editorPresenter.loadImage(path);
    }

    @Override
    public void onComplete() {
        // Finishes first, then logs the same back event that onBackPressed records.
        this.finish();
        StatEvents.logSimpleStat(PAGE_SOURCE, formSource, "back");
    }

    /**
     * Trims the toWhere extra before parsing. Any exception from parseScore is swallowed and
     * leaves 0, as do a null intent or an empty route.
     */
    public final int resolveRoute() {
        if (getIntent() == null) return 0;
        final String route = getIntent().getStringExtra("toWhere");
        int dest = 0;
        if (!TextUtils.isEmpty(route)) {
            try {
                dest = ShareHolder.holder.parseScore(route.trim());
            } catch (final Exception e) {
            }
        }
        return dest;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void onSaveResult(String path, String watermarkFilePath) {
        // Set before either branch so that finish() skips the custom exit transition.
        saved = true;
        // In result mode the caller receives the new path, the second path under
        // no_maker_image_path, and the original input path.
        if (resultRepresent) {
            Intent intent = new Intent();
            intent.putExtra("image_path", path);
            intent.putExtra("no_maker_image_path", watermarkFilePath);
            intent.putExtra("origin_image_path", this.path);
            setResult(RESULT_OK, intent);
            this.finish();
        } else {
            // Otherwise this activity stays open and hands both saved paths to the next screen
            // with this page as the source.
            NoticeParams params = new NoticeParams();
            params.source = PAGE_SOURCE;
            params.type = 4;
            EditActivityLauncher.launch(this, path, watermarkFilePath, params, null);
        }
    }
}
