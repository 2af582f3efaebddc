package app.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lanvorio.mmcameracts.R;

import androidx.fragment.app.Fragment;

import app.camera.menu.BitmapSaver;
import app.camera.page.CameraFragment;
import app.camera.page.FaceFusionFragment;
import app.camera.page.GrowOldPreviewFragment;
import app.lazyload.fragment.DialogHostActivity;

/**
 * The main camera screen: opened by the shutter tab, the camera shortcut, the notification bar,
 * the camera locker and the "takephoto" route. The launch options travel as intent extras
 * (form_source, extra_arg1, extra_arg2, and the grow-old keys that GrowOldActivity puts).
 */
public class CameraActivity extends DialogHostActivity {
    /** Set when the home screen has been destroyed. */
    public static boolean homeDestroyed;
    /** Multi-camera indicator state; the first shutter press clears it. */
    public static boolean isMultiShow;

    public static void start(Context context, String from, boolean extraArg1, boolean extraArg2) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("form_source", from);
        intent.putExtra("extra_arg1", extraArg1);
        intent.putExtra("extra_arg2", extraArg2);
        // A context that is not an activity needs a new task to start one.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String from, boolean extraArg1, boolean extraArg2) {
        start(context, from, extraArg1, extraArg2);
    }

    /** Shows the camera page, with the launch options as its arguments. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CameraFragment page = new CameraFragment();
            page.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, page).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.camera_activity;
    }

    /** Set by onKeyDown for the hardware back key, for the face page's back handling; cleared when the page consumes it. */
    public boolean backKeyPressed;

    /** The face page shown over the camera decides first whether a back press leaves it. */
    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
        if (page instanceof FaceFusionFragment && ((FaceFusionFragment) page).handleBackPress(backKeyPressed)) {
            backKeyPressed = false;
            return;
        }
        if (page instanceof GrowOldPreviewFragment && ((GrowOldPreviewFragment) page).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backKeyPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Set by the face fusion page when its face check failed. */
    public boolean fusionFailed;

    public final void setFusionFailed(boolean failed) {
        fusionFailed = failed;
    }

    /**
     * Hands a picture on: opened by the unlock page for a fusion function, the camera shows the
     * face fusion page for it, for grow old, younger, gender, cartoon or age the preview page, with
     * the unlock page's options and the picture read from its file; opened by the picker's camera
     * cell, the picture is saved to the gallery and handed back to the picker (3003, its path);
     * else the picture goes to the editor with the camera filter it was taken with (0: none).
     */
    public final void openAlbum(String path, String from, String source, int filterId) {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
        if (page instanceof CameraFragment && ((CameraFragment) page).isGrowOldPage
                && (isFusion(((CameraFragment) page).extraType) || isPreview(((CameraFragment) page).extraType))) {
            Bundle args = new Bundle(page.getArguments());
            args.putString("image_path", path);
            args.putBoolean("extra_arg3", true);
            Fragment face = isFusion(((CameraFragment) page).extraType) ? new FaceFusionFragment() : new GrowOldPreviewFragment();
            face.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, face).addToBackStack(null).commitAllowingStateLoss();
            return;
        }
        if (getIntent().getBooleanExtra("gallery_to_camera", false) && getIntent().getIntExtra("EDIT_MODE", 0) == 20) {
            String saved = BitmapSaver.saveToGallery(this, BitmapFactory.decodeFile(path));
            setResult(3003, new Intent().setData(Uri.parse(saved != null ? saved : path)));
            finish();
            return;
        }
        EditV2Activity.launchWithFilter(this, path, from, source, filterId);
    }

    /** The functions that FaceFusionFragment makes. */
    private static boolean isFusion(String type) {
        return "face_fusion".equals(type) || "multi_face_fusion".equals(type) || "old_fusion".equals(type)
                || "younger_fusion".equals(type) || "old_fusion_v3".equals(type) || "younger_fusion_v3".equals(type);
    }

    /** The functions that GrowOldPreviewFragment makes. */
    private static boolean isPreview(String type) {
        return "grow_old".equals(type) || "younger".equals(type) || "change_gender".equals(type)
                || "cartoon_face".equals(type) || "cartoon_face_3d".equals(type) || "photo_age".equals(type);
    }

    /** The camera view asks for a screen orientation (an ActivityInfo.SCREEN_ORIENTATION_* value). */
    public final void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    /** Told by the camera view when auto focus moves; the page's focus ring runs on its own. */
    public final void onFocusMoving() {
    }
}
