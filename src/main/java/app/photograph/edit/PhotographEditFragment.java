/*
 * Shows a captured or passed-in photo for confirmation, then saves it and hands it on to sharing,
 * an editor, or back to the calling activity. After the lazily created view is built, a posted
 * runnable reads the fragment arguments, wires the buttons and loads the bitmap on a background
 * thread. Loading decodes stored crop data or an image file and runs any GPU filters before the
 * bitmap is displayed. The save, share, loading-view and edit buttons each go through saveThen,
 * which writes a temporary copy and a saved copy of resultBitmap and then runs a callback on the
 * UI thread. Which exit follows depends on galleryToCamera, editMode and isAutoFinish.
 */
package app.photograph.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import bolts.Task;

import com.lanvorio.mmcameracts.R;

import app.share.CameraActivity;
import app.share.CircleProgressBar;
import app.share.PhotoPageActivity;
import app.share.ShareDialog;
import app.share.TouchImageView;

import app.camera.core.common.ToastUtils;
import util.BitmapUtils;
import app.lazyload.fragment.LazyFragment;
import app.AppContext;
import app.camera.core.ShareHelper;
import app.camera.core.ui.ads.AdWrapper;
import app.camera.shape.Dismissible;
import app.camera.core.ui.data.common.ImageSaver;
import app.photo.ui.dialog.SimpleDialogFragment;
import app.score.market.EditActivityLauncher;
import app.ui.dialog3.LoadingDialogFragment;
import app.touch.GestureGate;
import app.camera.core.ui.stats.Analytics;
import app.camera.CameraPrefs;
import app.camera.ClickGuard;
import app.camera.ScreenUtils;
import app.camera.core.ui.utils.StorageUtils;
import app.crop.CropImageHolder;
import app.cutout.core.crop.module.core.MaskLayer;
import app.cutout.core.impl.ImageRepository;
import app.device.core.NotchUtils;
import app.config4.FeatureConfig;
import app.filter.core.core.core.common.camera.GpuFilter;
import gl.BitmapFilter;
import gl.OffscreenEglSurface;
import app.report.core.module.api.NoticeParams;
import app.common.util.AppInfoFacade;

/**
 * Confirmation / edit / save screen.
 */
public class PhotographEditFragment extends LazyFragment
        implements SimpleDialogFragment.ActionListener , GestureGate {

    /**
     * Hosting activity, set by a cast in onAttach, so attaching to any other activity type throws
     * ClassCastException; most methods use it for context, the fragment manager and leaving the
     * screen.
     */
    public CameraActivity shadowPass;

    public TouchImageView photoView;
    public View loadingView;
    public View contentView;
    public View extraPanel;
    public View editButton;
    public ImageView saveIcon;
    public ImageView shareIcon;
    public TextView shareLabel;
    public TextView saveLabel;
    public ImageView backButton;
    public ImageView saveButton;
    public ImageView shareButton;
    public TextView shareTip;
    public ImageView previewImage;
    public CircleProgressBar progressBar;
    public View bottomContainer;
    public View cutoutAnimating;

    /**
     * Read from "filter_id", defaulting to the config's default filter id; any other value makes
     * loadImage run that filter over the bitmap.
     */
    public int filterId;
    /**
     * Path returned by the saved copy in saveThen, or imagePath when loadImage decodes from a
     * file; passed to the share dialog and the edit launcher.
     */
    public String savedPath = null;
    /**
     * Temporary copy written by saveThen; once this file exists, saveThen skips saving and runs
     * its callback at once.
     */
    public String noWatermarkPath = null;
    /**
     * Key used to fetch the crop holder from ImageRepository in loadImage.
     */
    public String keyStr;
    public String imagePath;
    /**
     * Holds the "form_source" argument and is passed on as the source for analytics, sharing and
     * the editor.
     */
    public String hasCachedTools;
    public boolean galleryToCamera;
    /**
     * Set on the UI thread once loading finishes; saveThen writes this bitmap.
     */
    public Bitmap resultBitmap;
    /**
     * Only cleared by handleBack after it is dismissed.
     */
    public Dismissible dismissible;
    public boolean isAutoFinish;
    /**
     * Read from "EDIT_MODE", default 0; 20 and 21 select special exits in finishEdit, and any
     * value above 0 hides sharing and routes the save button to publish.
     */
    public int editMode;
    public boolean fitWidth;
    /**
     * True from the start of a background save until its continuation runs on the UI thread.
     */
    private boolean saving;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        shadowPass = (CameraActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void goBack() {
        // ClickGuard throttles repeated taps; a rejected tap does nothing.
        if (!ClickGuard.canClick()) {
            return;
        }
        shadowPass.onBackPressed();
    }

    public final void initViews() {
        // Must run before the runnable posted by initAfterLayout, since that runnable uses these
        // fields.
        photoView = (TouchImageView) findView(R.id.ap5);
        loadingView = findView(R.id.rz);
        editButton = findView(R.id.a6h);
        extraPanel = findView(R.id.a_m);
        saveIcon = (ImageView) findView(R.id.y8);
        shareIcon = (ImageView) findView(R.id.y_);
        shareLabel = (TextView) findView(R.id.awr);
        saveLabel = (TextView) findView(R.id.aws);
        contentView = findView(R.id.ajy);
        backButton = (ImageView) findView(org.lorvaria.mediation.ssp.R.id.iv_back);
        saveButton = (ImageView) findView(R.id.ya);
        shareButton = (ImageView) findView(R.id.yb);
        shareTip = (TextView) findView(R.id.yc);
        previewImage = (ImageView) findView(R.id.a12);
        progressBar = (CircleProgressBar) findView(R.id.id);
        bottomContainer = findView(R.id.b68);
        cutoutAnimating = findView(R.id.kk);

        View topProgressBar = findView(R.id.gu);
        View topShareIcon = findView(R.id.b17);


        // isPublishEnabled returns false, so as shown this block is not entered.
        if (isPublishEnabled() && topShareIcon != null && topProgressBar != null) {
            topShareIcon.setVisibility(View.VISIBLE);
            topProgressBar.setVisibility(View.GONE);
        }


        contentView.setVisibility(View.VISIBLE);
        extraPanel.setVisibility(View.GONE);


        backButton.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        previewImage.setVisibility(View.VISIBLE);

        // Posted so the layout params exist. Example: width 1080 gives targetHeight 1440; height
        // 2340 minus 140 dp (420 px at density 3) leaves 1920, which exceeds 1440, so the preview
        // is fixed at 1440 and unanchored. If the space is smaller, the layout's ABOVE rule stays.
        previewImage.post(() -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
            layoutParams.topMargin = 0;
            float originWidth = ScreenUtils.getScreenWidth(AppInfoFacade.getApplication());
            int targetHeight = (int) (originWidth * 4.0f / 3.0f);
            int screenHeightAfterContentTop = (int) (ScreenUtils.getScreenHeight(AppInfoFacade.getApplication()) - ScreenUtils.dpToPx(AppInfoFacade.getApplication(), 140.0f));
            if (screenHeightAfterContentTop > targetHeight) {
                layoutParams.removeRule(RelativeLayout.ABOVE);
                layoutParams.height = targetHeight;
                previewImage.setLayoutParams(layoutParams);
            }
        });

        // Shrinks cutoutAnimating by the notch height once it has been measured; for example 300
        // px tall with an 80 px notch becomes 220 px. Before layout getHeight would return 0.
        if (NotchUtils.hasNotch(shadowPass)) {
            int cutoutHeight = NotchUtils.getNotchHeight(shadowPass);
            cutoutAnimating.post(() -> {
                int height = cutoutAnimating.getHeight();
                int newHeight = height - cutoutHeight;
                ViewGroup.LayoutParams layoutParams = cutoutAnimating.getLayoutParams();
                layoutParams.height = newHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                cutoutAnimating.setLayoutParams(layoutParams);
            });
        }
    }

    /**
     * @param fitWidth Is the photo fit the screen's height or width
     */
    public final void updateTextStyle(boolean fitWidth) {
        // Only the else branch sets a text shadow, so a later call with true leaves any shadow
        // that was applied earlier in place.
        if (fitWidth) {
            saveIcon.setImageResource(R.drawable.abh);
            shareIcon.setImageResource(R.drawable.abj);
            saveLabel.setTextColor(ContextCompat.getColor(shadowPass, R.color.cn));
            shareLabel.setTextColor(ContextCompat.getColor(shadowPass, R.color.cn));
        } else {
            saveIcon.setImageResource(R.drawable.abi);
            shareIcon.setImageResource(R.drawable.abk);
            saveLabel.setTextColor(ContextCompat.getColor(shadowPass, org.lorvaria.mediation.ssp.R.color.white));
            saveLabel.setShadowLayer(1.0f, 0.0f, 2.0f, ContextCompat.getColor(shadowPass, R.color.b3));
            shareLabel.setTextColor(ContextCompat.getColor(shadowPass, org.lorvaria.mediation.ssp.R.color.white));
            shareLabel.setShadowLayer(1.0f, 0.0f, 2.0f, ContextCompat.getColor(shadowPass, R.color.b3));
        }
    }

    public final void onSaveClick() {
        if (!ClickGuard.canClick()) {
            return;
        }
        finishEdit();
    }

    @Override
    public boolean handleBack() {
        // Always returns false, so the caller still handles the back press after any dialog is
        // dismissed.
        if (dismissible != null && dismissible.isShowing()) {
            dismissible.dismiss();
            dismissible = null;
        }
        return false;
    }

    public final void initAfterLayout(View rootView) {
        // Posted so the arguments, listeners and load run after initViews has finished and the
        // view is attached; content is made visible 300 ms later either way.
        rootView.post(() -> {
            readArguments();
            setClickListeners();
            loadImage();
        });
        rootView.postDelayed(this::showContent, 300L);
    }

    public final void clearDownListener() {
        // Called after a successful save, so touches on the photo stop reaching the old down
        // listener.
        photoView.setDownListner(null);
    }

    public final void setClickListeners() {
        saveButton.setOnClickListener(v -> {
            Analytics.logStatThree("camera_result", "save", null);
            // The progress bar is shown before saving; saveThen hides it itself when the SD card
            // check stops the save.
            progressBar.show();

            saveThen(() -> {
                        progressBar.hide();
                        // With an edit mode, save continues through publish, which calls
                        // onSaveClick and so finishEdit; otherwise a toast is shown and the screen
                        // is left.
                        if (editMode > 0) {
                            publish();
                        } else {
                            ToastUtils.show(getContext(), getString(R.string.ail));
                            goBack();
                        }
                    }
            );
        });
        shareButton.setOnClickListener(view -> {
            progressBar.show();

            // Sharing opens the share dialog on savedPath, which saveThen has just filled.
            saveThen(() -> {
                        progressBar.hide();

                        Analytics.logStatThree("camera_result", "share", null);
                        NoticeParams params = new NoticeParams();
                        params.fromSource = "photograph_page";
                        ShareDialog.ShareBuilder builder = ShareDialog.ShareBuilder.create("cutout_edit_page");
                        builder.setType(1);
                        builder.setFromType(3);
                        builder.setShowHome(false);
                        builder.setShareMode(2);
                        builder.setTitle("");
                        builder.setParams(params);
                        builder.setImagePath(savedPath);
                        builder.startActivity(shadowPass);
                    }
            );
        });
        // Share controls are hidden in edit mode, which matches the save button going to publish
        // there.
        if (editMode > 0) {
            shareButton.setVisibility(View.GONE);
            shareTip.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            shareTip.setVisibility(View.VISIBLE);
        }
        // Acts as a publish trigger; saveThen makes this view unclickable while a save is pending.
        loadingView.setOnClickListener(view -> {
            progressBar.show();
            saveThen(() -> {
                        progressBar.hide();
                        publish();
                    }
            );
        });
        editButton.setOnClickListener(view ->
                saveThen(() -> {
                    progressBar.hide();
                    onFinishClick();
                    Analytics.logClick("photo_edit_btn", "photograph_edit_page");
                }));
        // This toolbar icon is optional in the layout and, when present, behaves like the back
        // button.
        View toolbarPublishIcon = findView(R.id.a6g);
        backButton.setOnClickListener(v -> onBackClick());
        if (toolbarPublishIcon != null) {
            toolbarPublishIcon.setOnClickListener(v -> onBackClick());
        }
    }

    public final void exitActivity() {
        shadowPass.onBackPressed();
    }

    /**
     * Renders the bitmap through the GPU filter on an offscreen EGL surface of the same size and
     * returns the rendered copy. The filter is destroyed after use, so a filter must not be passed
     * in twice. On OutOfMemoryError, the input bitmap is returned unchanged; the filter,
     * renderer and surface are released either way.
     */
    public final Bitmap applyMask(GpuFilter filter, Bitmap bitmap) {
        BitmapFilter renderer = null;
        OffscreenEglSurface surface = null;
        try {
            renderer = new BitmapFilter(filter);
            surface = new OffscreenEglSurface(bitmap.getWidth(), bitmap.getHeight());
            surface.setRenderer(renderer);
            renderer.setBitmap(bitmap, false);

            Bitmap newBitmap = surface.getBitmap();

            bitmap = newBitmap;
        } catch (OutOfMemoryError ignored) {
        } finally {
            filter.destroy();
            if (renderer != null) renderer.release();
            if (surface != null) surface.release();
        }
        return bitmap;
    }

    public final void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }


    public final void finishEdit() {
        // When coming from the gallery, mode 21 shares imagePath, mode 20 returns it to the caller
        // as result code 3003 with the path as data, and other modes open the editor on the
        // temporary copy; the activity is finished afterwards.
        if (galleryToCamera) {

            if (editMode == 21) {
                NoticeParams params = new NoticeParams();
                params.fromSource = hasCachedTools;
                params.fromPage = "photograph_edit_page";
                ShareHelper.shareImage(getContext(), params, imagePath);
            } else if (editMode == 20) {
                if (getActivity() != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setData(Uri.parse(imagePath));
                    getActivity().setResult(3003, shareIntent);
                    getActivity().finish();
                }
            } else {
                ShareHelper.openEditor(shadowPass,
                        noWatermarkPath, "photograph_edit_page", hasCachedTools);
            }

            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // While AdWrapper reports active, the screen is left with a toast instead of launching
            // the edit activity.
            if (AdWrapper.isActive()) {
                shadowPass.onBackPressed();
                ToastUtils.showRes(shadowPass, R.string.ail);
                return;
            } else {
                NoticeParams params = new NoticeParams();
                params.fromSource = "photograph_page";
                params.type = 2;
                EditActivityLauncher.launch(shadowPass, savedPath, noWatermarkPath, params, null);

                // Leaving is delayed 100 ms after the launch request; isAutoFinish chooses between
                // finishing the activity and a normal back press.
                photoView.postDelayed(() -> {
                    if (shadowPass != null) {
                        if (isAutoFinish) {
                            shadowPass.finish();
                        } else {
                            shadowPass.onBackPressed();
                        }
                    }
                }, 100);
            }
        }
    }

    public final void finishWithShare() {
        // Opens the editor with sharing on the temporary copy, then leaves the same delayed way
        // finishEdit does.
        ShareHelper.openEditorWithShare(shadowPass, noWatermarkPath, "photograph_edit_page", hasCachedTools, isAutoFinish);
        photoView.postDelayed(() -> {
            if (shadowPass != null) {
                if (isAutoFinish) {
                    shadowPass.finish();
                } else {
                    shadowPass.onBackPressed();
                }
            }
        }, 100);
    }

    public final void saveThen(OnDoneCallback onDoneCallback) {
        // Checked before the saving flag, so once the temporary copy exists every caller's
        // callback runs at once without saving again.
        if (StorageUtils.exists(noWatermarkPath)) {
            if (onDoneCallback != null) {
                onDoneCallback.onDone();
            }
            return;
        }

        // A call made while a save is pending returns without running its callback.
        if (saving) {
            return;
        }

        // 2: ask for a save location on the SD card, 1: SD card not usable
        int result = StorageUtils.checkSdCardState();
        if (result == 2){
            // Callers may have shown the progress bar already, so it is hidden before the dialog
            // or toast.
            progressBar.hide();
            showSdCardDialog();
            return;
        } else if (result == 1){
            progressBar.hide();
            ToastUtils.showWithDuration(shadowPass,
                    AppInfoFacade.getContext().getString(R.string.a_9),
                    1);
            return;
        }

        // Loading view taps are blocked while a save is pending. They are allowed again when the
        // background save completes.
        saving = true;
        loadingView.setClickable(false);

        // Runs off the UI thread: the temporary copy is written first, then ImageSaver writes the
        // saved copy and returns its path, which becomes the task result.
        Task.callInBackground(() -> {
            noWatermarkPath = ImageSaver.saveTemp(AppContext.getContext(), resultBitmap, false);
            return new ImageSaver(shadowPass.getBaseContext(), savedPath, resultBitmap, CameraPrefs.getInstance().getSaveOption()).save();
        }).continueWith((task) -> {
            // The flags are reset before the fault check, so a failed save does not block later
            // taps.
            loadingView.setClickable(true);
            saving = false;
            if (task.isFaulted()) {
                // The temp copy may already stand; it is forgotten so the next tap saves again.
                noWatermarkPath = null;
                progressBar.hide();
                return null;
            }
            // The saved path also replaces imagePath, which is what finishEdit shares or returns
            // in gallery mode.
            savedPath = task.getResult();
            imagePath = task.getResult();

            clearDownListener();
            if (onDoneCallback != null) {
                onDoneCallback.onDone();
            }

            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public final void loadImage() {
        // Picks one source in order: a valid mask layer decoded from the crop data, with its mask
        // filter then its extra filter applied; otherwise the raw data decoded within the screen
        // size; otherwise the imagePath file, which also becomes savedPath.
        Task.callInBackground(() -> {
            Bitmap bitmap = null;
            CropImageHolder cropApi = (CropImageHolder) ImageRepository.getInstance().load(keyStr).get();
            byte[] mData = cropApi.getData();
            MaskLayer layer_maskLayer = cropApi.getMask();
            if (layer_maskLayer != null && layer_maskLayer.isValid()) {
                bitmap = layer_maskLayer.decode(mData);
                if (layer_maskLayer.getMaskFilter() != null) {
                    bitmap = applyMask(layer_maskLayer.getMaskFilter(), bitmap);
                }
                if (layer_maskLayer.getExtraFilter() != null) {
                    bitmap = applyMask(layer_maskLayer.getExtraFilter(), bitmap);
                }
            } else if (mData != null) {
                Point screenSize = getScreenSize();
                bitmap = BitmapUtils.decodeBytes(mData, screenSize.x, screenSize.y, true);
            } else if (!TextUtils.isEmpty(imagePath)) {
                savedPath = imagePath;
                Point screenSize = getScreenSize();
                bitmap = BitmapUtils.decodeFile(imagePath, screenSize.x, screenSize.y, true);
            }

            // A non-default filter is applied last, over whichever source was used; applyMask
            // destroys this filter.
            if (filterId != FeatureConfig.INSTANCE.getDefaultFilter().id && bitmap != null) {
                GpuFilter filter = FeatureConfig.INSTANCE.createFilter(shadowPass, filterId);
                return applyMask(filter, bitmap);
            }
            return bitmap;
        }).continueWith((task) -> {
            // A null bitmap, whether no source matched or decoding failed, shows a toast and
            // leaves the screen.
            resultBitmap = task.getResult();
            if (resultBitmap == null) {
                ToastUtils.showWithDuration(shadowPass, shadowPass.getString(R.string.qp), 1);
                shadowPass.onBackPressed();
                return null;
            }


            // previewImage is looked up in initViews, so the photoView branch below runs only when
            // the layout has no such view.
            if (previewImage != null) {
                previewImage.setImageBitmap(resultBitmap);


            } else {
                // Height over width decides the fit: 1080x1920 gives about 1.78, above 1.7, so
                // fitWidth is false and the bottom bar shows; 1080x1440 gives 1.33, so fitWidth is
                // true.
                if ((float) resultBitmap.getHeight() / resultBitmap.getWidth() > 1.7f) {
                    fitWidth = false;
                    bottomContainer.setVisibility(View.VISIBLE);
                } else {
                    bottomContainer.setVisibility(View.GONE);
                    fitWidth = true;
                    RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                    Point point = getScreenSize();
                    // Ratio of real screen height to width, from getScreenSize.
                    double screenRatio = (float) point.y / point.x;
                    if (screenRatio > 1.8) {
                        contentParams.addRule(RelativeLayout.ABOVE, R.id.kk);
                    } else if (screenRatio == 1.8) {
                        contentParams.addRule(RelativeLayout.ABOVE, R.id.kk);
                    } else {
                        contentParams.addRule(RelativeLayout.ABOVE, R.id.kk);
                    }
                    photoView.setLayoutParams(contentParams);
                }

                // Posted so the bitmap is set and scaled after the new layout params take effect.
                photoView.post(() -> {

                    photoView.setSourceBitmap(resultBitmap);
                    photoView.resetScale();
                });


                // Any visible "Loading" dialog is dismissed and the photo is shown, 250 ms later
                // in fit-width mode and on the next frame otherwise.
                if (fitWidth) {
                    photoView.postDelayed(() -> {
                        LoadingDialogFragment loadingFragment = (LoadingDialogFragment) shadowPass.getSupportFragmentManager().findFragmentByTag("Loading");
                        if (null != loadingFragment && loadingFragment.isVisible()) {
                            loadingFragment.dismissLoading();
                        }
                        photoView.setVisibility(View.VISIBLE);
                    }, 250);
                } else {

                    photoView.post(() -> {
                        LoadingDialogFragment loadingFragment = (LoadingDialogFragment) shadowPass.getSupportFragmentManager().findFragmentByTag("Loading");
                        if (null != loadingFragment && loadingFragment.isVisible()) {
                            loadingFragment.dismissLoading();
                        }
                        photoView.setVisibility(View.VISIBLE);
                    });
                }
                updateTextStyle(fitWidth);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    public final void publish() {
        // Saving is done through onSaveClick, so a throttled tap skips finishEdit but is still
        // logged.
        onSaveClick();

        if (isPublishEnabled()) {
            Analytics.logClick("publish", "photograph_edit_page");
        } else {
            Analytics.logClick("save_btn", "photograph_edit_page");
        }
    }

    @Override
    public void onDialogAction(int arg) {
        // -1 leaves the screen and 3 opens PhotoPageActivity; other values are ignored.
        switch (arg) {
            case -1:
                exitActivity();
                break;
            case 3:
                startActivity(new Intent(shadowPass, PhotoPageActivity.class));
                break;
            default: {
            }
        }
    }

    public final void readArguments() {

        // Without arguments every field keeps its default, including filterId at 0 instead of the
        // default filter id.
        if (getArguments() != null) {
            keyStr = getArguments().getString("key_str");
            imagePath = getArguments().getString("image_path");
            noWatermarkPath = getArguments().getString("no_water_mark_image_path");
            hasCachedTools = getArguments().getString("form_source");

            filterId = getArguments().getInt("filter_id", FeatureConfig.INSTANCE.getDefaultFilter().id);
            galleryToCamera = getArguments().getBoolean("gallery_to_camera", false);
            isAutoFinish = getArguments().getBoolean("isAutoFinish", false);
            editMode = getArguments().getInt("EDIT_MODE", 0);

            Analytics.logStatTwo("photograph_edit_page", hasCachedTools);
            // Hides rather than removes the share controls, so the layout keeps its spacing.
            if (galleryToCamera) {
                shareIcon.setVisibility(View.INVISIBLE);
                shareLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void onFinishClick() {
        if (!ClickGuard.canClick()) {
            return;
        }
        // In gallery mode the edit button does nothing beyond saving.
        if (galleryToCamera) {
            return;
        }
        finishWithShare();
    }

    public final Point getScreenSize() {
        Display display = shadowPass.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // Returns the full display size including system bars on API 17 and later, the usable area
        // before that; loadImage uses it as the decode bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point;
    }

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // initAfterLayout only posts its work, so initViews, which runs right after it, still
        // fills the view fields first.
        setContentView(R.layout.yi);
        initAfterLayout(getContentView());
        initViews();
        Analytics.logStatTwo("camera_result", "");
    }



    /**
     * 显示sd卡存储位置相关的dialog
     */
    public final void showSdCardDialog() {
        FragmentManager supportFragmentManager = shadowPass.getSupportFragmentManager();
        String title = getString(R.string.ak9);
        String msg1 = getString(R.string.ak_);
        String btnText1 = getString(R.string.du);
        String btnText2 = getString(R.string.aa4);

        // The dialog reports its buttons back through onDialogAction, since this fragment is the
        // listener.
        SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(shadowPass, title, msg1, 3, btnText1, btnText2, true, true);
        dialog.setListener(PhotographEditFragment.this);
        dialog.show(supportFragmentManager, "sdCardSaveLocationDialog");
    }

    public final void onBackClick() {
        goBack();
        Analytics.logClick("back_btn", "photograph_edit_page");
    }

    @Override
    public void onDialogClosed(int which) {}

    public final boolean isPublishEnabled() {
        // Always false, so every publish analytics event is logged as "save_btn".
        return false;
    }


    /**
     * Run on the UI thread after a successful save, or at once when the temporary copy already
     * exists.
     */
    public interface OnDoneCallback {
        void onDone();
    }

}
