/*
 * Runs the camera capture page. doLazyLoad inflates and binds the views, reads the launch
 * arguments, starts the camera view and registers this fragment as listener of the bottom bar,
 * camera view, focus ring and count-down. Their callbacks then drive shutter, swipe, drag, tap,
 * crop and mode handling. A shot starts in onTakePhoto, either at once or when the count-down
 * calls onFinish. canCapture then stays false until onPhotoSaved or lazyResume sets it back, and
 * swipes and drags are ignored meanwhile. isGrowOldPage, set by loadArguments, switches which
 * controls show, which tips are offered and which statistics labels are sent.
 */
package app.camera.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.abc.camera.view.bottom.CameraBottomLayout;
import com.abc.camera.view.camera.CameraView;
import com.abc.camera.view.focus.FocusRingView;
import com.abc.camera.view.menu.CameraTopMenuLayout2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.util.Objects;

import app.share.CameraActivity;
import app.share.CameraEventSource;
import app.share.CountDownView;
import app.share.GrowOldActivity;
import app.share.MediaSelectActivity;
import app.share.PhotoPageActivity;
import app.share.ZoomRender;

import ads.banner.FrameOverlay;
import app.base.common.core.album.UsageRecorder;
import ads.banner.FeedAdAdapter;
import ads.banner.AdBanner;
import app.gallery.media.FileDialogUtils;
import app.album.model.ReadOnlyOptions;
import app.camera.guide.CameraGuide;
import app.camera.guide.GestureTracker;
import app.camera.mode.ModeController;
import app.camera.mode.ModeView;
import app.ui.common.state.CaptureState;
import app.lazyload.fragment.LazyFragment;
import app.lazyload.common.toast.ToastUtils;
import base.platform.lib.ads.NewcomerGuideState;
import app.stats.bridge.CameraModuleHolder;
import app.camera.core.EditorApps;
import app.prefs.defaults.DefaultPrefs;
import app.photo.ui.dialog.SimpleDialogFragment;
import app.common.core.util.host.CameraHost;
import app.common.core.util.host.FilterProvider;
import app.camera.core.preview.crop.CropRatio;
import app.camera.shape.Dismissible;
import app.render.opengl.engine.core.state.RenderState;
import app.stats.bridge.StatsFacade;
import app.puzzle.ui.view.orientation.OrientationListener;
import app.camera.CameraPrefs;
import app.stats.sdk.roi.core.debug.DebugConfig;
import app.ad.util.DisplayUtils;
import app.core.base.feature.display.StatusBarUtils;
import app.common.core.util.tools.FaceEffectConfig;
import app.ui.page.camera.storage.StorageUtils;
import app.camera.ScreenUtils;
import app.collage.ui.fragment.pager.ImageUtils;
import app.camera.FusionSwitch;
import app.core.base.feature.helper.StorageAccess;
import ads.banner.StorageGrantException;
import app.camera.StorageVolumes;
import app.camera.UriPaths;
import app.debug.core.DebugPanel;
import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.common.util.AppInfoFacade;
import app.core.PermissionRequest2;
import app.core.PermissionResult;

public class CameraFragment extends LazyFragment implements FilterProvider,
        SimpleDialogFragment.ActionListener,
        CameraBottomLayout.CameraListener, GestureTracker.Listener2, FocusRingView.FocusRingListener, CountDownView.OnFinishListener,
        FaceEffectConfig.Callback, CameraView.CameraCallback
        , CameraEventSource.Listener {
    /**
     * Target passed to cameraView.takePhotoToUri by both capture paths: the immediate shot in
     * onTakePhoto and the timed shot in onFinish.
     */
    public final Uri outputUri = null;
    public CameraBottomLayout bottomLayout;
    public FocusRingView focusRingView;
    public CountDownView countDownView;
    /**
     * Set in onAttach by casting the context. Most methods use it without a null check, so they
     * expect the fragment to be attached.
     */
    public FragmentActivity hostActivity;
    public View leftPanel;
    public ImageView ratioIcon;
    public View helpView;
    public CameraView cameraView;
    public ModeView modeView;
    public View thumbContainer;
    public ImageView backgroundView;
    public ImageView albumThumb;
    public ImageView recentThumb;
    /**
     * setFilter stores the filter it applies here and puts FilterManager.noFilter() in place of
     * null. The statistics bundles read its id.
     */
    public Filter currentFilter = FilterManager.noFilter();
    public ImageView shapeImage;
    public CameraTopMenuLayout2 topMenuLayout;
    public View maskView;

    public final Filter defaultFilter = FilterManager.noFilter();
    /**
     * Set by loadArguments, either from form_source "grow_old_page" or from the extra_arg3
     * boolean. It decides control visibility, tip wiring and statistics labels, and makes onSwipe
     * return early.
     */
    public boolean isGrowOldPage = false;
    public ModeController modeController;
    /**
     * Icon that updateShapeIcon shows unless extraType is "multi_face_fusion". loadArguments picks
     * between two drawables based on is_camera_full_cover.
     */
    public int placeholderRes = R.drawable.aub;
    /**
     * Read from "extra_arg1". When true, loadBackground skips its Glide load and showAlbumThumb
     * fills recentThumb instead. It also gates the album and retake tips.
     */
    public boolean extraArg1 = false;
    /**
     * launchMediaSelect turns the 3:4 crop off only when this is "0".
     */
    public String cropValue = "1";
    /**
     * Label reported as mode_s in the shot statistics. onModeChanged sets it to "photo", "full" or
     * "square".
     */
    public String mode = "photo";
    /**
     * Created in lazyResume when null, released and nulled in lazyPause. onPhotoSaved hands it the
     * saved path only while it exists.
     */
    public FaceEffectConfig faceEffect = null;
    public boolean isCameraFullCover = false;
    public String extraType;
    public boolean isFrontCamera = false;
    public boolean isMultiCamera = false;
    public View ratioTipView;
    public Dismissible dismissible = null;
    /**
     * Wall-clock milliseconds at which the last capture was triggered. The statistics send the
     * elapsed time divided by 200; for example, 1000 ms gives take_l 5.
     */
    public long lastShotTime = 0L;
    /**
     * Cleared when a capture is triggered and set again in onPhotoSaved and lazyResume. onSwipe
     * and onDrag return while it is false.
     */
    public boolean canCapture = true;
    /**
     * Static, so every instance shares it. applyRotation writes it only when the value changes,
     * and onSwipe and onDrag switch on 0, 90 and -90 to map gesture directions.
     */
    public static int lastRotation;
    /**
     * Path last resolved by loadBackground: either the given path or the latest camera photo.
     * onFusionClick returns early while it is null.
     */
    public String imagePath = null;
    /**
     * Built in doLazyLoad. It is enabled in lazyResume only on the normal page and disabled in
     * lazyPause.
     */
    public OrientationListener mainOrientationListener = null;
    /**
     * onDestroy calls destroy() on it when it has been set.
     */
    public Releasable releasable;

    /**
     * Copied in onCreate from a CameraHost activity. When true, doLazyLoad hides the bottom panel
     * and updateUiVisibility leaves the bottom controls as they are.
     */
    public boolean noSetting;

    /**
     * Shows HelpDialog and stores false for "show_help_tip" in the "help_name" preferences.
     * doLazyLoad attaches it to helpView only on the grow-old page, and lazyDestroy drops it.
     */
    public View.OnClickListener helpClickListener = view -> {
        base.platform.lib.attribution.internal.SafeDialogShower.show(new HelpDialog(getActivity()));
        CommonSharedPrefs.putBoolean("help_name", getContext(), "show_help_tip", false);
    };

    static {
        // Reading RenderState.instance makes the JVM initialise RenderState together with this
        // class; the value itself is discarded.
        RenderState initial = RenderState.instance;
        lastRotation = 0;
    }

    /**
     * Returns null until bindViews has run.
     */
    public static ImageView getPreviewView(CameraFragment fragment) {
        return fragment.backgroundView;
    }

    @Override
    public int getCameraState() {
        return cameraView.getCameraState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whatever the request code, a granted write-storage permission re-runs loadArguments, so
        // its file-existence checks for pending and latest photos are repeated.
        FragmentActivity activity = hostActivity;
        if (activity != null && PermissionResult.GRANTED == PermissionRequest2.create(activity).check("android.permission.WRITE_EXTERNAL_STORAGE")) {
            loadArguments();
        }

        // 1640 is the request code that openDocumentTree passes to the folder picker.
        if (requestCode == 1640) {
            if (resultCode == Activity.RESULT_OK) {//同意外置sd卡授权
                //get the URI that points to the folder you have been granted access to
                Uri uri = data.getData();
                // When useDocumentTree is false, an OK result changes nothing.
                if (StorageAccess.useDocumentTree) {
                    boolean isTreeUri = StorageUtils.isTreeUri(uri);
                    if (isTreeUri) {
                        StorageUtils.setTreeUri(uri.toString());
                        // Taking persistable read and write permission keeps access to the picked
                        // tree after the process restarts; the string is stored first so
                        // StorageUtils can find it later.
                        getHostContext().getContentResolver().takePersistableUriPermission(Uri.parse(uri.toString())
                                , Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ToastUtils.show(hostActivity, AppInfoFacade.getContext().getString(R.string.ce), 1);
                    } else {  //同意授权了，当时权限不对
                        CameraPrefs.getInstance().setSaveInSdcard(false);
                        ToastUtils.show(hostActivity, AppInfoFacade.getContext().getString(R.string.cd), 1);
                    }
                }
            } else {//申请权限时点击了拒绝
                CameraPrefs.getInstance().setSaveInSdcard(false);
                ToastUtils.show(hostActivity, AppInfoFacade.getContext().getString(R.string.cd), 1);
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ToastUtils.showShort(hostActivity, getString(R.string.a9r));
        } else if (requestCode == 9000) {
            if (!isGrowOldPage) {
                CameraGuide.showTakePhotoGuide(hostActivity, 1);
            }
            if (!isGrowOldPage && !FilterManager.INSTANCE.getList(1).isEmpty() && DefaultPrefs.getBoolean("key_filter_guide_show", true)) {
                cameraView.setCameraGuideEnable2(true);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, otherwise this cast throws ClassCastException.
        hostActivity = (FragmentActivity) context;
        // On tablets a stored 4:3 crop is replaced by 1:1 before any view reads the crop setting.
        if (DisplayUtils.isTablet(context) && CameraPrefs.getInstance().getCropSetting() == CropRatio.CROP_TYPE_4_3) {
            CameraPrefs.getInstance().setCropSetting(CropRatio.CROP_TYPE_1_1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        // A host that does not implement CameraHost leaves noSetting at its default of false.
        if (activity instanceof CameraHost) {
            CameraHost host = (CameraHost) activity;
            noSetting = host.isNoSetting();
        }
    }

    @Override
    public void onDestroy() {
        // Reads the field once into a local so the null check and the call see the same object.
        Releasable releasable = this.releasable;
        if (releasable != null) {
            releasable.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // cameraView is bound only in doLazyLoad, so this must run after the lazy load.
        cameraView.saveState(outState);
    }

    /**
     * Used by onPictureTaken when no Camera.Parameters are available. It adds page state, tagged
     * camera_api_s "2", to the bundle it is given, sends it, then sends a second, smaller bundle.
     * take_l is computed once so both bundles carry the same value.
     */
    public final void addShotParams(int outterWidth, int outterHeight, Bundle bundle) {
        WindowManager wm = (WindowManager) hostActivity.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        bundle.putString("rotation_s", String.valueOf(rotation));
        bundle.putInt("width_l", outterWidth);
        bundle.putInt("height_l", outterHeight);
        bundle.putString("from_source_s", "main");
        final long take_l = (System.currentTimeMillis() - lastShotTime) / 200;
        bundle.putLong("take_l", take_l);
        // getActiveCamera() true is sent as "1" here and as 1 in bundle2; false is sent as "0" and
        // 0.
        bundle.putString("camera_face_s", cameraView.getActiveCamera() ? "1" : "0");
        bundle.putInt("filter_id_l", currentFilter.id);
        bundle.putInt("timer_l", CameraPrefs.getInstance().getTimer());
        bundle.putString("crop_s", CropRatio.getName(CameraPrefs.getInstance().getCropSetting()));
        bundle.putString("camera_api_s", "2");
        bundle.putString("mode_s", mode);
        CameraModuleHolder.sendWithBundle(67240053, bundle);//相机关键参数汇总

        //相机性能
        Bundle bundle2 = new Bundle();
        bundle2.putString("rotation_s", String.valueOf(rotation));
        bundle2.putLong("take_l", take_l);
        bundle2.putInt("camera_face_l", cameraView.getActiveCamera() ? 1 : 0);
        bundle2.putString("camera_api_s", "2");
        bundle2.putString("mode_s", mode);
        bundle2.putString("model_s", "fast");
        bundle2.putString("flow_s", "default");
        CameraModuleHolder.sendWithBundle(84043125, bundle2);//信息汇总
    }

    @Override
    public void onPageChanged(int pos) {
        // Position 2 switches SD-card saving off; every other position is ignored.
        if (pos == 2) {
            CameraPrefs.getInstance().setSaveInSdcard(false);
        }
    }

    /**
     * The face effect is released and rebuilt in lazyResume. The countdown is cancelled so no
     * capture fires while paused. The preview stops before the camera is released.
     */
    @Override
    public void lazyPause() {
        if (faceEffect != null) {
            faceEffect.release();
            faceEffect = null;
        }
        if (countDownView.isCounting()) {
            countDownView.reset();
            updateUiVisibility();
        }
        cameraView.stopPreview();
        // Orientation updates stop while the page is paused; lazyResume enables them again on the
        // normal page.
        if (mainOrientationListener != null) {
            mainOrientationListener.disable();
        }
        super.lazyPause();
        cameraView.onPause();
    }

    /**
     * Hides the controls while a count-down runs; onTakePhoto calls it when the timer is non-zero,
     * and updateUiVisibility undoes it. The grow-old page uses INVISIBLE, so its layout keeps the
     * space, while the normal page keeps its top controls GONE and makes only modeView INVISIBLE.
     */
    public final void updateViewVisibility() {
        if (isGrowOldPage) {
            topMenuLayout.setVisibility(View.INVISIBLE);
            shapeImage.setVisibility(View.INVISIBLE);
            leftPanel.setVisibility(View.INVISIBLE);
            helpView.setVisibility(View.INVISIBLE);
            modeView.setVisibility(View.GONE);
        } else {
            topMenuLayout.setVisibility(View.GONE);
            shapeImage.setVisibility(View.GONE);
            leftPanel.setVisibility(View.GONE);
            helpView.setVisibility(View.GONE);
            modeView.setVisibility(View.INVISIBLE);
        }
        focusRingView.setVisibility(View.INVISIBLE);
        // The shutter button stays visible, so a second press can reach onTakePhoto, which cancels
        // a running count-down.
        bottomLayout.setVisibilityWithoutTakePicBtn(View.INVISIBLE);
    }

    @Override
    public void onScaleEvent(int what, ScaleGestureDetector event) {
        ZoomRender zoomRender = cameraView.getZoomRender();
        if (zoomRender != null) {
            switch (what) {
                case 0:
                    zoomRender.onScaleBegin(event);
                    break;
                case 1:
                    zoomRender.onScale(event);
                    break;
                case 2:
                    zoomRender.onScaleEnd(event);
                    break;
            }
        }
    }

    /**
     * Called after every shutter press that starts a shot or a count-down.
     */
    public void showGuide() {
        CameraGuide.showSwitchCameraGuide(hostActivity);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void exportTraceFiles() {
        try {
            File fileA = new File(StorageVolumes.primaryPath, "trace.txt");

            if (!fileA.exists()) {
                fileA.createNewFile();
            }
            File fileB = new File(StorageVolumes.secondaryPath, "trace.txt");
            StorageUtils.copyFileTo(hostActivity, fileA.getAbsolutePath(), fileB.getAbsolutePath());
        } catch (Exception e) {
            if (e instanceof StorageGrantException) {
                showSdCardPermissionDialog();
            }
        }
    }

    public final void applyRotation(int rotation) {
        // Views are only updated on a change. Because lastRotation is static and starts at 0, a
        // first call with 0 does nothing.
        if (rotation != lastRotation) {
            modeView.updateRotation(rotation);
            bottomLayout.updateRotation(rotation);
            focusRingView.animateRingAngle(rotation);
            lastRotation = rotation;
        }
    }

    @Override
    public Filter getFilter() {
        return currentFilter;
    }

    public void applyCropType(CropRatio cropType) {
        // Both the active crop type and the crop type are set to the same value.
        cameraView.setActiveCropType(cropType);
        cameraView.setCropType(cropType);
    }

    public final void showSdCardPermissionDialog() {
        // The isCameraSdcardGuide flag is cleared before the dialog is shown, so each time the
        // flag is set the dialog appears once. Dialog type 2 sends its buttons to onEnable and
        // onCancel.
        if (!CameraPrefs.getInstance().isCameraSdcardGuide()) {
            return;
        }
        CameraPrefs.getInstance().setCameraSdcardGuide(false);
        String title = getString(R.string.aja);
        String summary = getString(R.string.aj_);
        String cancel = getString(R.string.du);
        String ok = getString(R.string.apm);
        FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
        SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(hostActivity, title, summary, 2, cancel, ok, true, true);
        dialog.setListener(this);
        dialog.show(fragmentManager, "sdCardPermissionDialog");
    }

    /** The SD-card dialog (id 2): agreeing opens the folder picker, declining turns SD-card saving off. */
    @Override
    public void onEnable(int type) {
        // Only type 2, the SD-card dialog, is handled; other types do nothing.
        if (type == 2) {
            openDocumentTree();
        }
    }

    @Override
    public void onCancel(int type) {
        // Declining the SD-card dialog switches SD-card saving off; other dialog types are
        // ignored.
        if (type == 2) {
            CameraPrefs.getInstance().setSaveInSdcard(false);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The camera view gets the raw angle. roundToRightAngle gives -1 when no right-angle index
        // applies, and the rotation is then left unchanged. Otherwise the index is looked up in
        // DefaultPrefs.ROTATIONS and the result goes to the views and the icons.
        cameraView.setOrientation(orientation);
        int rotationId = ScreenUtils.roundToRightAngle(orientation);
        if (rotationId != -1) {
            int rotation = DefaultPrefs.ROTATIONS.get(rotationId);
            applyRotation(rotation);
            cameraView.setIconOrientation(rotation);
        }
    }

    /**
     * Passes the filter only to the camera view's renderer. setFilter also calls
     * cameraView.setFilter.
     */
    public void applyFilterToView(Filter filter) {
        cameraView.applyRendererFilter(filter);
    }

    @Override
    public void onCropChanged() {
        if (CropRatio.CROP_TYPE_1_1.equals(cameraView
                .getSelectedCrop())) {
            modeView.setSquare(true);
            bottomLayout.setTextTheme(true);
        } else if (CropRatio.CROP_TYPE_4_3.equals(cameraView
                .getSelectedCrop())) {
            modeView.setSquare(false);
            bottomLayout.setTextTheme(true);
        } else if (CropRatio.CROP_TYPE_16_9.equals(cameraView
                .getSelectedCrop())) {
            modeView.setSquare(false);
            bottomLayout.setTextTheme(false);
            ratioTipView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideFilterGuide() {
        // Clearing key_filter_guide_show stops onActivityResult request 9000 from enabling the
        // guide again.
        if (cameraView != null && cameraView.getGuide2Visible()) {
            cameraView.setCameraGuideEnable2(false);
            DefaultPrefs.setBoolean("key_filter_guide_show", false);
        }
    }

    @Override
    public void onTakePhoto() {
        // countDownView is null until bindViews has run, so a press before the lazy load is
        // ignored.
        if (countDownView == null) {
            return;
        }
        // Pressing the shutter during a count-down cancels it and restores the controls, without
        // shooting or logging.
        if (countDownView.isCounting()) {
            countDownView.reset();
            updateUiVisibility();
            return;
        }
        final int timer = CameraPrefs.getInstance().getTimer();
        // A timer of 0 shoots at once and blocks further gestures until the photo is saved;
        // otherwise the countdown starts and the controls are hidden until onFinish.
        if (timer == 0) {
            // CaptureState.lastTime is shared state, set together with this fragment's own
            // lastShotTime.
            CaptureState.lastTime = System.currentTimeMillis();
            lastShotTime = System.currentTimeMillis();
            cameraView.takePhotoToUri(outputUri);
            canCapture = false;
        } else {
            countDownView.startCountdown(timer);
            updateViewVisibility();
        }

        // Any shot or count-down start clears the multi-camera indicator, including the static
        // CameraActivity.isMultiShow.
        if (isMultiCamera) {
            isMultiCamera = false;
            CameraActivity.isMultiShow = false;
            bottomLayout.setMultiCameraIndicateShow(false);
        }

        // Logged both for an immediate shot and for a count-down start.
        StatsFacade.logStatBasic("camera_filter", "shutter", null);
        showGuide();
    }

    @Override
    public void onPreviewStarted() {
        // Refreshes the mode view each time the preview starts.
        modeView.refresh();
    }

    @Override
    public void onTap(int x, int y) {
        // Taps are ignored during a count-down.
        if (countDownView.isCounting()) {
            return;
        }
        // When focus starts at the tap point, the brightness progress is reset and pushed to the
        // camera. For example, a progress of 50 gives brightness 0.0.
        if (focusRingView.startFocusAt(x, y, focusRingView.getBrightness())) {
            focusRingView.resetBrightness();
            int brightnessProcess = focusRingView.getBrightness();
            float brightness = brightnessFromProgress(brightnessProcess);
            // The camera view's brightness is initialised on first use, before the first
            // setBrightness.
            if (!cameraView.hasBrightness()) {
                cameraView.initBrightness();
            }
            cameraView.setBrightness(brightness);
            // Kept in CaptureState.lastBrightness, which doLazyLoad sets to -1.0.
            CaptureState.lastBrightness = brightness;
        }
    }

    public void resetFocusRing() {
        if (focusRingView != null) {
            focusRingView.cancelFocus();
        }
    }

    public final void openAlbum(String path) {
        // The host must be a CameraActivity, otherwise this cast throws ClassCastException.
        CameraActivity cameraActivity = (CameraActivity) hostActivity;
        cameraActivity.openAlbum(path, "come_from_album", "", 0);
    }


    public final void updateShapeIcon() {
        // Called from loadArguments; it does nothing before shapeImage is bound.
        if (shapeImage == null) {
            return;
        }
        if ("multi_face_fusion".equals(extraType)) {
            shapeImage.setImageResource(R.drawable.au_);
        } else {
            shapeImage.setImageResource(placeholderRes);
        }
    }

    public void onPhotoSaved(String path, int id, int rotation) {
        // Ends a capture: the face effect gets the new path, the background fades to the new
        // photo, the thumbnail refreshes and canCapture re-enables gestures.
        if (faceEffect != null) {
            faceEffect.setPath(path);
        }
        loadBackground(path, true);
        showAlbumThumb();
        canCapture = true;
    }

    /**
     * A null path falls back to the latest camera photo. If there is still none, the background is
     * cleared and hidden through the view's message queue. Otherwise the load runs 300 ms later on
     * the UI thread.
     */
    public void loadBackground(String path, final boolean withAnim) {
        if (path == null) {
            path = FileDialogUtils.findLatestCameraPhoto(hostActivity);
        }
        imagePath = path;
        if (imagePath != null) {
            backgroundView.postDelayed(() -> {
                hostActivity.runOnUiThread(() -> {
                    // isDestroyed exists only from API 17, hence the version check. A finishing or
                    // destroyed activity skips the load.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && hostActivity.isDestroyed()) {
                        return;
                    }
                    if (hostActivity.isFinishing()) {
                        return;
                    }
                    // When extraArg1 is set the background stays as it is.
                    if (extraArg1) return;
                    // DiskCacheStrategy.NONE stores nothing in Glide's disk cache, so each load
                    // reads the file at the path. withAnim is passed on to FadeBitmapTarget.
                    Glide.with(hostActivity)
                            .asBitmap()
                            .load(imagePath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop()
                            .into(new FadeBitmapTarget(CameraFragment.this, backgroundView, withAnim));
                });
            }, 300);
        } else {
            backgroundView.post(new Runnable() {
                @Override
                public void run() {
                    backgroundView.setClickable(false);
                    backgroundView.setImageDrawable(null);
                    backgroundView.clearAnimation();
                    backgroundView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * lazyResume clicks helpView only when this returns true; it returns false.
     */
    public final boolean shouldAutoClickHelp() {
        return false;
    }

    @Override
    public void onSwipe(int position) {
        if (isGrowOldPage) {
            return;
        }
        if (countDownView.isCounting()) {
            return;
        }
        // Gestures are ignored while a capture is in flight; canCapture is set back to true in
        // onPhotoSaved and lazyResume.
        if (!canCapture) {
            return;
        }
        switch (lastRotation) {
            case 0:
                if (position == 0) {
                    hideFilterGuide();
                    if (bottomLayout.isFilterListShown()) {
                        bottomLayout.nextFilter();
                    } else {
                        bottomLayout.nextFilter();
                    }
                    focusRingView.cancelFocus();
                } else if (position == 1) {
                    hideFilterGuide();
                    if (bottomLayout.isFilterListShown()) {
                        bottomLayout.zoomIn();
                    } else {
                        bottomLayout.zoomIn();
                    }
                    focusRingView.cancelFocus();
                } else {
                    if (!focusRingView.isFocusLocked()) {
                        cameraView.resetFocus();
                        focusRingView.cancelFocus();
                    }
                }
                break;
            case 90:
                if (position == 2) {
                    hideFilterGuide();
                    if (bottomLayout.isFilterListShown()) {
                        bottomLayout.nextFilter();
                    } else {
                        bottomLayout.nextFilter();
                    }
                    focusRingView.cancelFocus();
                } else if (position == 3) {
                    hideFilterGuide();
                    if (bottomLayout.isFilterListShown()) {
                        bottomLayout.zoomIn();
                    } else {
                        bottomLayout.zoomIn();
                    }
                    focusRingView.cancelFocus();
                } else {
                    if (!focusRingView.isFocusLocked()) {
                        cameraView.resetFocus();
                        focusRingView.cancelFocus();
                    }
                }
                break;
            case -90:
                if (position == 3) {
                    hideFilterGuide();
                    if (bottomLayout.isFilterListShown()) {
                        bottomLayout.nextFilter();
                    } else {
                        // At -90, with the filter list hidden, these positions collapse the panel
                        // or show the filter list instead of stepping or zooming.
                        bottomLayout.collapsePanel();
                    }
                    focusRingView.cancelFocus();
                } else if (position == 2) {
                    hideFilterGuide();
                    if (bottomLayout.isFilterListShown()) {
                        bottomLayout.zoomIn();
                    } else {
                        bottomLayout.showFilterList();
                    }
                    focusRingView.cancelFocus();
                } else {
                    if (!focusRingView.isFocusLocked()) {
                        cameraView.resetFocus();
                        focusRingView.cancelFocus();
                    }
                }
                break;
        }
    }

    @Override
    public void onFocusRingTap() {
        onTakePhoto();
    }

    @Override
    public void onMenuItemClick(int what) {
        switch (what) {
            case 3: {
                Intent intent = new Intent(hostActivity, PhotoPageActivity.class);
                startActivity(intent);
                break;
            }
            case 2: {
                openDocumentTree();
                break;
            }
            case 1: {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", hostActivity.getPackageName(), null));
                // The settings intent starts only if some activity resolves it.
                if (intent.resolveActivity(hostActivity.getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            }
            case 0: {
                hostActivity.finish();
                break;
            }
        }
    }

    public final void openDocumentTree() {
        // Does nothing unless useDocumentTree is set. The result returns to onActivityResult with
        // request code 1640.
        if (!StorageAccess.useDocumentTree) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
            // Any exception while starting the picker, such as ActivityNotFoundException when no
            // picker exists, is ignored.
            startActivityForResult(intent, 1640);
        } catch (Exception ignored) {
        }

    }

    /**
     * Shows the controls again after a count-down ends or is cancelled, and on resume. The
     * grow-old page shows its top controls and hides modeView; the normal page does the reverse.
     */
    public final void updateUiVisibility() {

        if (isGrowOldPage) {
            topMenuLayout.setVisibility(View.VISIBLE);
            shapeImage.setVisibility(View.VISIBLE);
            leftPanel.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            modeView.setVisibility(View.GONE);
        } else {
            topMenuLayout.setVisibility(View.GONE);
            shapeImage.setVisibility(View.GONE);
            leftPanel.setVisibility(View.GONE);
            helpView.setVisibility(View.GONE);
            modeView.setVisibility(View.VISIBLE);
        }
        focusRingView.setVisibility(View.VISIBLE);
        // With noSetting the bottom controls keep whatever visibility they had.
        if (!noSetting) {
            bottomLayout.setVisibilityWithoutTakePicBtn(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        CaptureState.lastTime = System.currentTimeMillis();
        lastShotTime = System.currentTimeMillis();
        cameraView.takePhotoToUri(outputUri);
        canCapture = false;
        updateUiVisibility();
    }

    public void onPictureTaken(int outterWidth, int outterHeight) {
        // Null parameters mean the other capture path. Then the page state is added to the camera
        // view's own event bundle through addShotParams, and only when photo data exists.
        // Otherwise the legacy parameters are read into a new bundle tagged camera_api_s "1".
        Camera.Parameters cameraParameters = cameraView.getCameraParameters();

        if (cameraParameters == null) {
            if (cameraView.hasPhotoData()) {
                Bundle takePhotoEventData = cameraView.getPhotoTakeEventData();
                if (takePhotoEventData != null) {
                    addShotParams(outterWidth, outterHeight, takePhotoEventData);
                }
            }
            return;
        }
        Bundle extra = new Bundle();

        WindowManager wm = (WindowManager) hostActivity.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        extra.putString("rotation_s", String.valueOf(rotation));

        // Lock states are read only when the device reports support for them.
        if (cameraParameters.isAutoExposureLockSupported()) {
            boolean isAutoExposureLock = cameraParameters.getAutoExposureLock();
            extra.putBoolean("auto_exposure_lock_b", isAutoExposureLock);
        }
        if (cameraParameters.isAutoWhiteBalanceLockSupported()) {
            boolean isAWBLock = cameraParameters.getAutoWhiteBalanceLock();
            extra.putBoolean("auto_white_balance_lock_b", isAWBLock);
        }
        int exposureCompensation = cameraParameters.getExposureCompensation();
        extra.putInt("exposure_compensation_index_l", exposureCompensation);

        float exposureCompensationStep = cameraParameters.getExposureCompensationStep();
        extra.putFloat("exposure_compensation_step_d", exposureCompensationStep);

        float[] distances = new float[3];
        // getFocusDistances fills the array in near, optimal, far order. An infinite distance
        // becomes -100 so the bundle holds a finite number; for example, far = Infinity is sent as
        // -100.
        cameraParameters.getFocusDistances(distances);
        for (int i = 0; i < 3; i++) {
            if (distances[i] == Float.POSITIVE_INFINITY) {
                distances[i] = -100;
            }
        }
        extra.putFloat("focus_distance_far_index_d", distances[2]);
        extra.putFloat("focus_distance_near_index_d", distances[0]);
        extra.putFloat("focus_distance_optimal_index_d", distances[1]);

        // For each feature, the current value is read only when its list of supported values is
        // non-null.
        if (cameraParameters.getSupportedAntibanding() != null) {
            String antibanding = cameraParameters.getAntibanding();
            extra.putString("antibanding_s", antibanding);
        }
        if (cameraParameters.getSupportedFlashModes() != null) {
            String flashMode = cameraParameters.getFlashMode();
            extra.putString("flash_mode_s", flashMode);
        }
        String focusMode = cameraParameters.getFocusMode();
        extra.putString("focus_mode_s", focusMode);

        if (cameraParameters.getSupportedSceneModes() != null) {
            String sceneMode = cameraParameters.getSceneMode();
            extra.putString("scene_mode_s", sceneMode);
        }
        if (cameraParameters.getSupportedWhiteBalance() != null) {
            String whiteBalance = cameraParameters.getWhiteBalance();
            extra.putString("white_balance_s", whiteBalance);
        }
        if (cameraParameters.isZoomSupported()) {
            int zoom = cameraParameters.getZoom();
            extra.putInt("zoom_l", zoom);
        }
        float focalLength = cameraParameters.getFocalLength();
        extra.putFloat("focal_length_d", focalLength);

        extra.putInt("width_l", outterWidth);
        extra.putInt("height_l", outterHeight);
        extra.putString("from_source_s", "main");
        // Recomputed here and again for bundle2, so the two values can differ if the clock ticks
        // past a 200 ms step in between.
        long take_l = (System.currentTimeMillis() - lastShotTime) / 200;
        extra.putLong("take_l", take_l);
        extra.putString("camera_face_s", cameraView.getActiveCamera() ? "1" : "0");
        extra.putInt("filter_id_l", currentFilter.id);
        extra.putInt("timer_l", CameraPrefs.getInstance().getTimer());
        extra.putString("crop_s", CropRatio.getName(CameraPrefs.getInstance().getCropSetting()));
        extra.putString("camera_api_s", "1");
        extra.putString("mode_s", mode);
        CameraModuleHolder.sendWithBundle(67240053, extra);//相机关键参数汇总
        // isNewcomerGuideRequired can yield null; Boolean.TRUE.equals treats that as false.
        if (Boolean.TRUE.equals(NewcomerGuideState.isNewcomerGuideRequired())) {
            StatsFacade.logStatTagged("新人变年轻拍摄页", "立即拍摄", null);
        }

        //相机性能
        Bundle bundle2 = new Bundle();
        bundle2.putString("rotation_s", String.valueOf(rotation));
        bundle2.putLong("take_l", (System.currentTimeMillis() - lastShotTime) / 200);
        bundle2.putInt("camera_face_l", cameraView.getActiveCamera() ? 1 : 0);
        bundle2.putString("camera_api_s", "1");
        bundle2.putString("mode_s", mode);
        bundle2.putString("model_s", "fast");
        bundle2.putString("flow_s", "default");
        CameraModuleHolder.sendWithBundle(84043125, bundle2);//信息汇总
    }

    @Override
    public void onSwitchCamera() {
        cameraView.switchCamera();
    }

    @Override
    public void onFilterPicked(Filter filter) {
        setFilter(filter);
    }

    /** A tap beside the filter strip closes it. */
    @Override
    public void onDismiss() {
        bottomLayout.hideFilterList();
    }

    /** The camera changed its filter state; the preview view follows the page's filter. */
    @Override
    public void updateFilter() {
        applyFilterToView(currentFilter);
    }

    @Override
    public void setSwitchEnabled(boolean enabled) {
        // Enables or disables the bottom layout's camera switch button.
        bottomLayout.switchButton.setEnabled(enabled);
    }

    @Override
    public void onCameraError() {
    }

    @Override
    public void onCameraClosed(String path) {
    }

    @Override
    public void onImageChanged(boolean front) {
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onDrag(float distanceX, float distanceY) {
        // Adjusts brightness only while focus is locked, with no count-down and no capture in
        // progress. At rotation 0 vertical motion is used; at 90 and -90 horizontal motion is
        // used, with opposite signs.
        if (countDownView.isCounting()) {
            return;
        }
        if (!canCapture) {
            return;
        }
        boolean changed = false;
        if (focusRingView.isFocusLocked() && lastRotation == 0) {
            // 200 dp of vertical drag moves the progress by 50. For example, progress 50 with
            // distanceY equal to dp2px(200) gives 0 and brightness -0.5. The cast drops the
            // fraction.
            focusRingView.setBrightness((int) (focusRingView.getBrightness() - (distanceY / dp2px(200)) * 50));
            changed = true;
        } else if (focusRingView.isFocusLocked() && lastRotation == 90) {
            focusRingView.setBrightness((int) (focusRingView.getBrightness() + (distanceX / dp2px(180)) * 50));
            changed = true;
        } else if (focusRingView.isFocusLocked() && lastRotation == -90) {
            focusRingView.setBrightness((int) (focusRingView.getBrightness() - (distanceX / dp2px(180)) * 50));
            changed = true;
        }
        if (changed) {
            int brightnessProcess = focusRingView.getBrightness();
            float brightness = brightnessFromProgress(brightnessProcess);
            if (!cameraView.hasBrightness()) {
                cameraView.initBrightness();
            }
            cameraView.setBrightness(brightness);
            CaptureState.lastBrightness = brightness;
        }
    }

    // Maps a 0..100 progress value to a -0.5..0.5 brightness offset.
    public final float brightnessFromProgress(int brightnessProcess) {
        // For example, progress 75 gives 0.75 - 0.5 = 0.25.
        return (brightnessProcess) * 1.0f / 100 - 0.5f;
    }

    @Override
    public boolean shouldConsume(MotionEvent event) {
        // Touch events are never consumed here.
        return false;
    }

    @Override
    public void lazyResume() {
        // Undoes lazyPause in order. Record state 3 and flash state 3 are reset, the mode controls
        // refresh, and the camera resumes before super.lazyResume. Then the face effect,
        // background, thumbnail, orientation listener, crop mode and controls are restored, and
        // capture is re-enabled.
        if (Objects.equals(Boolean.TRUE, NewcomerGuideState.isNewcomerGuideRequired())) {
            StatsFacade.logStatTagged("新人变年轻拍摄页", null, null);
        }

        if (CameraPrefs.getInstance().getRecordState() == 3) {
            CameraPrefs.getInstance().setRecordState(0);
        }
        // With flash state 3 the primary mode's index goes back to 0. Both null checks guard
        // against a controller that doLazyLoad has not created yet.
        if (modeController != null && modeController.getFlashState() == 3 && modeController.getPrimaryMode() != null) {
            modeController.getPrimaryMode().setIndex(0);
        }

        if (modeController != null) {
            modeController.refresh();
        }

        if (modeView != null) {
            modeView.onReset();
        }

        // Hides the mask view before the camera resumes.
        maskView.setVisibility(View.INVISIBLE);
        cameraView.resumeCamera();
        super.lazyResume();

        if (faceEffect == null) {
            faceEffect = new FaceEffectConfig(hostActivity, this);
        }
        loadBackground(null, false);
        showAlbumThumb();
        if (mainOrientationListener != null && !isGrowOldPage) {
            mainOrientationListener.enable();
        }
        cameraView.resetCropMode();
        // Trace export needs a non-empty secondary path, SD-card saving switched on and
        // StorageVolumes.reflectionReady.
        if (StorageVolumes.secondaryPath != null
                && !StorageVolumes.secondaryPath.isEmpty()
                && CameraPrefs.getInstance().isSaveInSdcard()
                && StorageVolumes.reflectionReady) {
            exportTraceFiles();
        }
        updateUiVisibility();
        canCapture = true;

        if (shouldAutoClickHelp()) {
            helpView.performClick();
        }

        if (currentFilter != null && cameraView != null) {
            // 200 ms later the kept filter is applied again through setFilter, so both the camera
            // and the renderer receive it.
            cameraView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFilter(currentFilter);
                }
            }, 200);
        }
    }

    public void showAlbumThumb() {
        // Only with extraArg1 is the latest camera photo loaded into recentThumb, after 300 ms and
        // only if the activity is still alive. The path can be null.
        String path = FileDialogUtils.findLatestCameraPhoto(hostActivity);
        if (recentThumb != null && extraArg1) {
            recentThumb.postDelayed(() -> hostActivity.runOnUiThread(() -> {
                if (hostActivity.isDestroyed() || hostActivity.isFinishing()) return;
                Glide.with(hostActivity).load(path)
                        .centerCrop()
                        .into(recentThumb);
            }), 300);
        }
    }

    @Override
    public void onFusionClick() {

        // Needs FusionSwitch enabled, a known imagePath and an attached activity. It opens
        // multi-select with up to 4 images in 3 columns, in portrait on the grow-old page.
        if (!FusionSwitch.isEnabled()) {
            return;
        }


        FragmentActivity activity = getActivity();
        if (imagePath == null || activity == null) {
            return;
        }

        CameraPrefs.getInstance().hideAlbum();
        StatsFacade.logStatBasic("camera_filter", "photo", null);

        ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
        builder.setAutoClose(false);
        builder.setPreviewEnabled(true);
        builder.setMultiSelect(true);
        builder.setFromSource("photograph_page");
        builder.setMaxCount(4);
        builder.setAdVisibility(new FrameOverlay());
        builder.setAdConfig(new FeedAdAdapter());
        builder.setAdProxy(new AdBanner());
        builder.setColumns(3);
        builder.setPortrait(isGrowOldPage);

        ReadOnlyOptions options = builder.build();


        MediaSelectActivity.Companion.start(activity,
                options);
    }

    public int dp2px(float dp) {
        // Rounds to the nearest pixel. For example, 200 dp at density 2.75 gives 550 + 0.5, which
        // becomes 550.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    public final void loadArguments() {
        // Called from doLazyLoad and again from onActivityResult once storage is granted. Without
        // arguments nothing changes.
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            String fromSource = arguments2.getString("form_source");
            extraType = arguments2.getString("extra_type");
            extraArg1 = arguments2.getBoolean("extra_arg1");
            isMultiCamera = arguments2.getBoolean("extra_arg2");
            // Multi-camera is forced off when EditorApps reports that editor as installed.
            if (EditorApps.isInstalled(EditorApps.EditorApp.QINGHOU)) {
                isMultiCamera = false;
            }
            isCameraFullCover = "1".equals(arguments2.getString("is_camera_full_cover", ""));
            // Picked here and then shown by updateShapeIcon a few lines below.
            placeholderRes = isCameraFullCover ? R.drawable.aua : R.drawable.aub;
            // A launch without the crop argument keeps the default value "1", which
            // launchMediaSelect reads.
            cropValue = arguments2.getString("crop", "1");

            // The last selected picture is stored as a URI string. It counts as pending only when
            // the string is non-empty and its resolved path exists as a file.
            String lastSelectPic = CommonSharedPrefs.getString("sp_camera_config", hostActivity, "key_last_select_PIC", "");
            updateShapeIcon();
            boolean hasPendingPhoto = false;
            String path = UriPaths.getPath(hostActivity, Uri.parse(lastSelectPic));
            if (!lastSelectPic.isEmpty() && ImageUtils.fileExists(path)) {
                hasPendingPhoto = true;
            }

            boolean hasReplacePhoto = false;
            // hasReplacePhoto requires the latest camera photo to exist on disk.
            String lastPath = FileDialogUtils.findLatestCameraPhoto(hostActivity);
            if (lastPath != null && !lastPath.isEmpty()) {
                if(ImageUtils.fileExists(lastPath))
                    hasReplacePhoto = true;
            }

            // There are two routes to the grow-old page. form_source "grow_old_page" also shows
            // the multi-camera indicator and logs "fun_unlock_guide"; extra_arg3 logs
            // "fun_batch_unlock". The album tip needs extraArg1 and a latest photo, and the retake
            // tip also needs a pending photo.
            if ("grow_old_page".equals(fromSource)) {
                isFrontCamera = true;
                isGrowOldPage = true;
                bottomLayout.setMultiCameraIndicateShow(isMultiCamera);
                bottomLayout.setGrowOldUI(true);

                bottomLayout.setTipListener(extraArg1 && hasReplacePhoto, () -> {
                    launchMediaSelect();
                    String extra = isGrowOldPage ? GrowOldActivity.debounce.getFaceEffectCode(extraType) : null;
                    StatsFacade.logStatPairs("photograph_page", "fun_unlock_guide", "album", null, null, extra);
                });
                bottomLayout.setRetakeTip(
                        hasPendingPhoto && extraArg1 && hasReplacePhoto,
                        () -> {
                            openAlbum(lastSelectPic);
                            String extra = isGrowOldPage ? GrowOldActivity.debounce.getFaceEffectCode(extraType) : null;
                            StatsFacade.logStatPairs("photograph_page", "fun_unlock_guide", "album_recent", null, null, extra);
                        });
                if (hasPendingPhoto) {
                    showRecentThumb(lastSelectPic);
                }
                // Both grow-old routes force the 4:3 crop.
                cameraView.setActiveCropType(CropRatio.CROP_TYPE_4_3);
            } else {
                isGrowOldPage = arguments2.getBoolean("extra_arg3");
                if (isGrowOldPage) {
                    isFrontCamera = true;
                    bottomLayout.setGrowOldUI(true);
                    bottomLayout.setTipListener(extraArg1 && hasReplacePhoto, () -> {
                        launchMediaSelect();
                        String extra = isGrowOldPage ? GrowOldActivity.debounce.getFaceEffectCode(extraType) : null;
                        StatsFacade.logStatPairs("photograph_page", "fun_batch_unlock", "album", null, null, extra);
                    });
                    bottomLayout.setRetakeTip(
                            hasPendingPhoto && extraArg1 && hasReplacePhoto,
                            () -> {
                                openAlbum(lastSelectPic);
                                String extra = isGrowOldPage ? GrowOldActivity.debounce.getFaceEffectCode(extraType) : null;
                                StatsFacade.logStatPairs("photograph_page", "fun_batch_unlock", "album_recent", null, null, extra);
                            });
                    if (hasPendingPhoto) {
                        showRecentThumb(lastSelectPic);
                    }
                    cameraView.setActiveCropType(CropRatio.CROP_TYPE_4_3);
                }
            }
        }
    }

    public final void launchMediaSelect() {
        // Opens single-column multi-select capped at 50000 items. The crop is 3:4 unless cropValue
        // is "0", and the title flag is set for "multi_face_fusion".
        if (Boolean.TRUE.equals(NewcomerGuideState.isNewcomerGuideRequired())) {
            StatsFacade.logStatTagged("新人变年轻拍摄页", "选择照片", null);
        }
        // The album crops to 3:4 unless the crop argument is "0".
        boolean isShowCamera = !cropValue.equals("0");

        MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
        FragmentActivity activity = hostActivity;
        ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
        builder.setMaxCount(50000);
        builder.setMultiSelect(true);
        builder.setPreviewEnabled(true);
        builder.setAutoClose(false);
        builder.setCrop(isShowCamera, 3, 4);
        builder.setTitleInfo("multi_face_fusion".equals(extraType), getString(R.string.a55));
        builder.setFromSource("camera");
        builder.setAdConfig(new FeedAdAdapter());
        builder.setAdProxy(new AdBanner());
        builder.setColumns(1);
        builder.setPortrait(isGrowOldPage);
        companion.start(activity, builder.build());
    }

    @Override
    public void lazyDestroy() {
        // Listeners are detached so views do not call back into a destroyed page. Each null check
        // covers a lazy load that never ran.
        super.lazyDestroy();

        if (bottomLayout != null) {
            bottomLayout.setListener(null);
            bottomLayout.release();
        }

        if (focusRingView != null) {
            focusRingView.setListener(null);
        }

        if (countDownView != null) {
            countDownView.setListener(null);
        }

        if (cameraView != null) {
            cameraView.setListener(null);
            cameraView.clearCallbacks();
        }

        if (helpView != null) {
            helpView.setOnClickListener(null);
        }

        if (helpClickListener != null) {
            helpClickListener = null;
        }

        if (dismissible != null) {
            dismissible = null;
        }
    }

    public final void showRecentThumb(String path) {
        // Loads the pending picture into albumThumb, then hides thumbContainer after 5 seconds
        // unless the activity is gone.
        Glide.with(hostActivity).load(path)
                .centerCrop()
                .into(albumThumb);
        thumbContainer.postDelayed(() -> {
            if (hostActivity == null || hostActivity.isFinishing() || hostActivity.isDestroyed()) {
                return;
            }
            thumbContainer.setVisibility(View.GONE);
        }, 5000);
    }

    @Override
    public void setFilter(Filter filter) {
        // A null filter becomes FilterManager.noFilter(). The filter is kept, handed to the camera
        // and applied to the renderer.
        if (filter == null) {
            filter = FilterManager.noFilter();
        }
        currentFilter = filter;
        cameraView.setFilter(filter);
        applyFilterToView(filter);
    }

    @Override
    public void onModeChanged(int mode) {
        // Mode 0 only sets the label. Modes 2, 3 and 4 store and apply 4:3, 16:9 and 1:1 crops
        // with the matching square flag, text theme and ratio icon. Mode 3 leaves the ratio tip as
        // it is, and other values change nothing.
        switch (mode) {
            case 0:
                this.mode = "photo";
                break;
            case 2:
                this.mode = "photo";
                CameraPrefs.getInstance().setCropSetting(CropRatio.CROP_TYPE_4_3);
                applyCropType(CropRatio.CROP_TYPE_4_3);
                modeView.setSquare(false);
                bottomLayout.setTextTheme(true);
                ratioIcon.setImageResource(R.drawable.a5m);
                ratioTipView.setVisibility(View.GONE);
                break;
            case 3:
                this.mode = "full";
                CameraPrefs.getInstance().setCropSetting(CropRatio.CROP_TYPE_16_9);
                applyCropType(CropRatio.CROP_TYPE_16_9);
                modeView.setSquare(false);
                bottomLayout.setTextTheme(false);
                ratioIcon.setImageResource(R.drawable.a5m);
                break;
            case 4:
                this.mode = "square";
                CameraPrefs.getInstance().setCropSetting(CropRatio.CROP_TYPE_1_1);
                applyCropType(CropRatio.CROP_TYPE_1_1);
                modeView.setSquare(true);
                bottomLayout.setTextTheme(true);
                ratioIcon.setImageResource(R.drawable.a5l);
                ratioTipView.setVisibility(View.GONE);
                break;
        }
    }

    public final void bindViews() {
        // Must run after setContentView in doLazyLoad, since every lookup uses the inflated
        // layout.
        cameraView = (CameraView) findViewById(R.id.gy);
        maskView = findViewById(R.id.sm);
        topMenuLayout = (CameraTopMenuLayout2) findViewById(R.id.gw);
        shapeImage = (ImageView) findViewById(R.id.at0);
        leftPanel = findViewById(R.id.b3c);
        helpView = findViewById(R.id.zq);
        bottomLayout = (CameraBottomLayout) findViewById(R.id.gg);
        focusRingView = (FocusRingView) findViewById(R.id.gp);
        backgroundView = (ImageView) findViewById(R.id.gq);
        countDownView = (CountDownView) findViewById(R.id.kr);
        albumThumb = (ImageView) findViewById(R.id.a04);
        recentThumb = (ImageView) findViewById(R.id.xo);
        thumbContainer = findViewById(R.id.a7p);
        // The count-down overlay covers a 3:4 area of the screen width.
        ViewGroup.LayoutParams layoutParams = countDownView.getLayoutParams();
        // Divides before multiplying. For example, a width of 1080 gives 360 * 4 = 1440, and a
        // width of 1081 also gives 1440.
        layoutParams.height = DisplayUtils.getScreenWidth(hostActivity) / 3 * 4;
        countDownView.setLayoutParams(layoutParams);
        ratioIcon = (ImageView) findViewById(R.id.x3);
        // When that editor is installed, modeView comes from another id and ratioIcon becomes a
        // back button that finishes the host.
        if (EditorApps.isInstalled(EditorApps.EditorApp.QINGHOU)) {
            modeView = (ModeView) findViewById(R.id.gt);
            ratioIcon.setVisibility(View.VISIBLE);
            ratioIcon.setOnClickListener(view -> {
                if (Objects.equals(Boolean.TRUE, NewcomerGuideState.isNewcomerGuideRequired())) {
                    StatsFacade.logStatTagged("新人变年轻拍摄页", "拍摄页返回", null);
                }
                hostActivity.finish();
            });
        } else {
            modeView = (ModeView) findViewById(R.id.gv);
            modeView.setVisibility(View.VISIBLE);
        }
        ratioTipView = findViewById(R.id.b68);
    }

    @Override
    public void doLazyLoad(Bundle savedInstanceState) {
        super.doLazyLoad(savedInstanceState);

        setContentView(R.layout.cr);

        View root = this.findViewById(R.id.aqt);
        if (DebugConfig.isDebug()) {
            DebugPanel.setupDebug(this, root);
        }

        bindViews();

        // The timer goes back to 0 on every lazy load, so shots start immediately until the timer
        // is changed.
        CameraPrefs.getInstance().setTimer(0);
        CameraPrefs.getInstance().setFlag(false);

        StatusBarUtils.setStatusBarColor(hostActivity, true);

        // With no stored crop, DEFAULT_CROP is stored. Otherwise the stored crop becomes
        // DEFAULT_CROP.
        CropRatio mode = CameraPrefs.getInstance().getCropSetting();
        if (mode == null) {
            CameraPrefs.getInstance().setCropSetting(DefaultPrefs.DEFAULT_CROP);
        } else {
            DefaultPrefs.DEFAULT_CROP = mode;
        }
        cameraView.setActiveCropType(CropRatio.CROP_TYPE_4_3);
        isFrontCamera = CameraPrefs.getInstance().isFrontCamera();
        // For the grow-old page, loadArguments can override isFrontCamera to true.
        loadArguments();
        if (!isGrowOldPage) {
            bottomLayout.loadFilters();
        }
        cameraView.setActiveCamera(isFrontCamera);
        cameraView.init(hostActivity, this, null);
        mainOrientationListener = new OrientationListener(hostActivity, this::onOrientationChanged);

        loadBackground(null, false);
        showAlbumThumb();

        RenderState.instance.addFlag(0);
        // -1.0 lies outside the -0.5..0.5 range that taps and drags produce.
        CaptureState.lastBrightness = -1.0F;

        bottomLayout.setListener(this);
        cameraView.setListener(this);
        focusRingView.setListener(this);
        countDownView.setListener(this);
        if (noSetting) {
            bottomLayout.setPanelVisible(false);
        }
        if (DefaultPrefs.getBoolean("key_filter_indicate_show", true) && !isGrowOldPage) {
            bottomLayout.setIndicatorVisible(true);
        }

        modeController = new ModeController(modeView);
        modeView.setNoSetting(noSetting);
        modeView.setController(modeController);
        topMenuLayout.setup(modeController, getActivity());
        if (isGrowOldPage) {
            topMenuLayout.setContainer(GrowOldActivity.debounce.getFaceEffectCode(extraType));
        }
        cameraView.setMenuFunctioinManager(modeController);

        if (isFrontCamera) {
            modeController.getCameraInfoMenu();
        } else {
            modeController.getPrimaryMode();
        }
        if (CameraPrefs.getInstance().getRecordState() == 3) {
            CameraPrefs.getInstance().setRecordState(0);
        }

        if (isGrowOldPage) {
            topMenuLayout.setVisibility(View.VISIBLE);
            shapeImage.setVisibility(View.VISIBLE);
            leftPanel.setVisibility(View.VISIBLE);
            modeView.setVisibility(View.GONE);
            cameraView.disableGuide();
            cameraView.setCameraGuideEnable(false);

            helpView.setOnClickListener(helpClickListener);
        } else {
            CameraGuide.showTakePhotoGuide(hostActivity, 1);
            // The normal page applies FilterManager's last filter 900 ms after loading.
            cameraView.postDelayed(() -> {
                setFilter(FilterManager.INSTANCE.getLastFilter());
            }, 900);
        }

        // 统计进入拍摄页面
        Bundle arguments2 = getArguments();
        // The grow-old page logs "fun_unlock_guide" with its face-effect code; the normal page
        // logs its form_source.
        if (arguments2 != null) {
            String fromSource = arguments2.getString("form_source");
            String extra = isGrowOldPage ? GrowOldActivity.debounce.getFaceEffectCode(extraType) : null;
            StatsFacade.logStatWithCount("photograph_page", isGrowOldPage ? "fun_unlock_guide" : fromSource, null, null, 0, extra);
            String extraValue = isGrowOldPage ? GrowOldActivity.debounce.getFaceEffectCode(extraType) : fromSource;
            StatsFacade.logStatTwo("camera_filter", extraValue);
        }

        // Usage is recorded with 1 for the grow-old page and 3 otherwise.
        UsageRecorder.INSTANCE.record(hostActivity, isGrowOldPage ? 1 : 3);
    }

    /**
     * Hook that onDestroy calls when one has been set on the fragment.
     */
    public interface Releasable {
        void destroy();
    }


}
