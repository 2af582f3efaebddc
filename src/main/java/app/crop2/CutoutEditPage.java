/*
 * Runs a single-image cutout editing screen. It loads a bitmap (a bundled drawable when the page
 * tag is "guide", otherwise a scaled file decode), sends it through ImageSegmenter, and shows the
 * result in a GraffitiView that the user can refine with eraser and hand tools, undo/redo and a
 * press-and-hold compare. startCutout and restoreRecord both begin with the loading state from
 * onTouchDown and end with hideLoading; the first hideLoading reveals the toolbar and panel with
 * animations. The mode picks actionState, and graffitiCallback uses it to either finish straight
 * away through finishCutting or leave the page in edit mode. Results are packed into a CropRecord
 * whose bitmaps are cached in BitmapCacheManager under generated keys, then reported through
 * outputBitmap.onCutFailed with 0 when a record exists and -1 otherwise.
 */
package app.crop2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Task;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvorio.mmcameracts.R;

import app.share.BrushCursorView;
import app.share.CircleProgressBar;
import app.share.SmartCropPanel;

import app.lazyload.fragment.DialogHostActivity;
import app.model3.VipManager;
import app.editor.graphics.mask.brush.IdGenerator;
import app.camera.menu.BitmapCacheManager;
import app.camera.core.feature.cutout.listener.CutoutPageData;
import app.cutout.ads.base.GenericCutoutBase;
import app.photo.ui.dialog.CutGuideDialog;
import app.home.gesture.GraffitiView;
import app.home.gesture.ShapeType;
import app.prefs.defaults.DefaultPrefs;
import app.config4.FeatureConfig;
import app.stats.bridge.StatEvents;
import app.camera.CacheFlag;
import app.camera.ClickGuard;
import app.camera.ScreenUtils;
import util.BitmapUtils;
import base.platform.lib.attribution.internal.SafeDialogShower;
import app.ad.util.DisplayUtils;
import app.data.core.base.config.CutoutDrawConfig;
import app.ui.core.ActivityUtil;

/**
 * Relies on three base-class fields: comboDataHolder, the root view used for lookups, resources
 * and posting; noticeParams, the stat parameters, null-checked at every use; and outputBitmap, the
 * receiver of results and mode changes. Set as the graffiti view's loading listener in
 * initGraffitiView.
 */
public class CutoutEditPage extends GenericCutoutBase<CutoutPageData> implements GraffitiView.LoadingListener {
    /**
     * Records that the automatic guide dialog has already appeared once; only the non-manual path
     * of showGuide writes it.
     */
    private static final String KEY_PREF_FIRST_GUIDE = "key_cut_already_show_guide";
    private static final String STAT_PAGE_ID = "cutout_cut_page";
    /**
     * When pageTag equals this value, loadCutoutBitmap uses bundled drawables instead of decoding
     * a file and never calls runCutout.
     */
    private static final String TAG_GUIDE = "guide";
    // 0: stay in edit mode, 1: finish when a clip rect was found, 2: finish right after the cutout
    public int actionState = 0;
    public FrameLayout backgroundLayout;
    /**
     * Returned as-is by onBackPressed; onTouchDown sets it true while loading is shown and
     * hideLoading sets it false.
     */
    public boolean backPressEnabled = true;
    public View cancelButton;
    /**
     * Reused across buildCropRecord calls, so the original bitmap is cached under one key per
     * session. startCutout resets it to null and restoreRecord replaces it with a copy.
     */
    public CropRecord cropRecord;
    /**
     * Used only for its measured size, which sizes the graffiti container, and as a view to post
     * hideLoading onto.
     */
    public ImageView measureView;
    public CutoutDrawConfig configProxy;
    public SmartCropPanel cutoutBar;
    /**
     * True while the compare view is held down; cancelCutting ignores taps while it is set.
     */
    public boolean dirty;
    /**
     * Chooses between the full-screen Lottie loading layout and the small progress view, and gates
     * the minimum-delay wait; the first hideLoading clears it.
     */
    public boolean firstLoad = true;
    public FrameLayout graffitiContainer;
    public GraffitiView graffitiView;
    public boolean isEditing;
    public FrameLayout loadingLayout;
    public LottieAnimationView loadingAnimation;
    public BrushCursorView magnifier;
    public View okButton;
    public Bitmap originalBitmap;
    /**
     * penActive and isEditing mirror the undo and redo availability reported by the ShapeType
     * callbacks, so releasing the compare view can restore both buttons.
     */
    public boolean penActive;
    /**
     * Direction flag from onTouchMoved; showCutResult docks the magnifier on the right when true
     * and on the left when false.
     */
    public boolean penDown;
    public String pageTag;
    public RelativeLayout toolbar;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView compareView;
    public CircleProgressBar progressView;
    public int requestCode = 0;
    /**
     * Set once a result has been handed to outputBitmap, so onApplyClicked cannot build and post a
     * second one.
     */
    public boolean resultPosted = false;
    /**
     * Flipped by each toggleOriginal call; starting at true makes the first press show the
     * composite.
     */
    public boolean showOriginal = true;
    public boolean touchActive;
    public float touchX;
    public float touchY;
    /**
     * When true, both result tasks return graffitiView.getRawResult() instead of building a record
     * from the mask.
     */
    public boolean useRawResult = false;
    /**
     * Minimum time after startTime before a first-load result or failure is delivered; it is 0 for
     * a valid VIP config, otherwise FeatureConfig supplies it.
     */
    public int minDelayMs = 0;
    public long startTime = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.v9;
    }

    @Override
    public void onViewCreated() {
        // The status bar adjustment runs only while CacheFlag is enabled.
        if (comboDataHolder != null && CacheFlag.instance.isEnabled()) {
            View titleBar = comboDataHolder.findViewById(R.id.aqt);
            ActivityUtil.adjustStatusBar((Activity) comboDataHolder.getContext(), titleBar);
        }
        if (VipManager.INSTANCE.hasValidConfig()) {
            minDelayMs = 0;
        } else {
            minDelayMs = FeatureConfig.getCutoutDelayMs();
        }
        magnifier = comboDataHolder.findViewById(R.id.l6);
        undoButton = comboDataHolder.findViewById(R.id.app);
        undoButton.setOnClickListener(v -> onUndoClicked());
        redoButton = comboDataHolder.findViewById(R.id.apo);
        redoButton.setOnClickListener(v -> onRedoClicked());
        cutoutBar = comboDataHolder.findViewById(R.id.er);
        graffitiContainer = comboDataHolder.findViewById(R.id.n_);
        measureView = comboDataHolder.findViewById(R.id.l5);
        loadingLayout = comboDataHolder.findViewById(R.id.rx);
        loadingAnimation = comboDataHolder.findViewById(R.id.c5);
        TextView loadingTip = comboDataHolder.findViewById(R.id.azr);
        loadingAnimation.setImageAssetsFolder("anim");
        loadingAnimation.setAnimation(R.raw.i);
        loadingTip.setVisibility(View.VISIBLE);
        toolbar = comboDataHolder.findViewById(R.id.al7);
        progressView = comboDataHolder.findViewById(R.id.id);
        compareView = comboDataHolder.findViewById(R.id.af_);
        backgroundLayout = comboDataHolder.findViewById(R.id.ra);
        cancelButton = comboDataHolder.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(v -> cancelCutting());
        okButton = comboDataHolder.findViewById(R.id.abh);
        okButton.setOnClickListener(v -> onApplyClicked());
        // Must run after every lookup above, because it touches undo, redo and compareView.
        setupCutoutBar();
        cancelButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);

        // Eraser entry restores the unmasked display and shows the editing controls before
        // switching the tool, which undoes what showPreview hid.
        comboDataHolder.findViewById(R.id.ad1).setOnClickListener(v -> {
            if (graffitiView == null) {
                return;
            }
            compareView.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
            graffitiView.setDisplayBitmap(originalBitmap, false);
            cutoutBar.selectEraser();
            StatEvents.logChainStat(STAT_PAGE_ID, noticeParams != null ? noticeParams.source : null, noticeParams != null ? noticeParams.sourceSub : null, "eraser", null, null, noticeParams != null ? noticeParams.pageId : null, noticeParams != null ? noticeParams.extra : null);
        });
        // Hand-tool entry performs the same restore steps as the eraser, then selects the hand
        // tool.
        comboDataHolder.findViewById(R.id.ad2).setOnClickListener(v -> {
            if (graffitiView == null) {
                return;
            }
            compareView.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
            graffitiView.setDisplayBitmap(originalBitmap, false);
            cutoutBar.selectHand();
            StatEvents.logChainStat(STAT_PAGE_ID, noticeParams != null ? noticeParams.source : null, noticeParams != null ? noticeParams.sourceSub : null, "brush", null, null, noticeParams != null ? noticeParams.pageId : null, noticeParams != null ? noticeParams.extra : null);
        });
        comboDataHolder.findViewById(R.id.dj).setOnClickListener(v -> {
            showPreview();
            StatEvents.logChainStat(STAT_PAGE_ID, noticeParams != null ? noticeParams.source : null, noticeParams != null ? noticeParams.sourceSub : null, "preview", null, null, noticeParams != null ? noticeParams.pageId : null, noticeParams != null ? noticeParams.extra : null);
        });
        comboDataHolder.findViewById(R.id.z1).setOnClickListener(v -> showGuide(true));

        // Page-open stat uses the shorter overload, without sourceSub or an action name.
        StatEvents.logChainStat(STAT_PAGE_ID, noticeParams != null ? noticeParams.source : null, noticeParams != null ? noticeParams.pageId : null, null, noticeParams != null ? noticeParams.extra : null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Automatic calls show the dialog only while the preference is unset and then set it; manual
     * calls always show it and tag the source. Example: the first automatic call shows the dialog
     * and stores true, so a later automatic call returns early, while the help button still opens
     * it.
     */
    public final void showGuide(boolean isManual) {
        if (DefaultPrefs.getBoolean(KEY_PREF_FIRST_GUIDE, false) && !isManual) {
            return;
        }
        CutGuideDialog dialog = new CutGuideDialog(comboDataHolder.getContext());
        if (isManual) {
            dialog.pageSource = "help_button";
        }
        SafeDialogShower.show(dialog);
        if (!isManual) {
            DefaultPrefs.setBoolean(KEY_PREF_FIRST_GUIDE, true);
        }
    }

    /**
     * On success the segmented bitmap goes to graffitiView.applyBitmap with graffitiCallback,
     * which decides whether to finish or edit. If the view is gone, only the loading state is
     * cleared. On failure the page falls back to the hand tool, shows the failure dialog whose
     * action opens the guide, and hides loading.
     */
    public final void runCutout() {
        ImageSegmenter.INSTANCE.segment(originalBitmap, (success, err, resultBmp) -> {
            if (success) {
                if (graffitiView != null) {
                    graffitiView.applyBitmap(resultBmp, graffitiCallback, true);
                } else {
                    hideLoading();
                }
            } else {
                if (cutoutBar != null) {
                    cutoutBar.selectHand();
                }
                if (comboDataHolder != null) {
                    CropFailedHelper.INSTANCE.showFailed((DialogHostActivity) comboDataHolder.getContext(), () -> showGuide(true));
                }
                hideLoading();
            }
            return null;
        });
    }

    public final void loadCutoutBitmap() {
        // Shows loading and disables the buttons before any work starts; startTime anchors the
        // minimum-delay countdown.
        onTouchDown();
        startTime = System.currentTimeMillis();
        // Read on the calling thread and captured, so the background task and the continuation
        // agree on the guide path.
        boolean isGuide = TAG_GUIDE.equals(pageTag);
        Task.callInBackground(() -> {
            // The decode is bounded by the screen size in pixels.
            Point screen = ScreenUtils.getScreenSize();
            int w = screen.x;
            int h = screen.y;
            Bitmap b;
            if (isGuide) {
                BitmapDrawable drawable = (BitmapDrawable) comboDataHolder.getResources().getDrawable(R.drawable.avx);
                b = drawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            } else {
                b = BitmapUtils.decodeScaledFileWithGlide(pageTag, 1f * w, 1f * h, comboDataHolder.getContext());
            }
            if (b == null) {
                return null;
            }
            // Transparent pixels become black through fillBackground, so later steps see an opaque
            // image.
            if (b.hasAlpha()) {
                b = fillBackground(b, Color.BLACK);
            }
            // Pad the width up to a multiple of 4
            int width = b.getWidth();
            // Example: a width of 1001 gives offset 1, so the bitmap is rescaled to 1004 wide with
            // the same height. The image is slightly stretched horizontally rather than padded
            // with empty columns.
            int offset = width % 4;
            if (offset != 0) {
                return Bitmap.createScaledBitmap(b, width + (4 - offset), b.getHeight(), true);
            }
            return b;
        }).continueWith(task -> {
            originalBitmap = task.getResult();
            // A missing bitmap is reported as failure (-1, no record) and the output is closed;
            // only the first load waits out the rest of minDelayMs.
            if (originalBitmap == null) {
                if (firstLoad) {
                    // Example: with minDelayMs 3000 and 1200 ms already spent, waitMs is 1800, so
                    // hiding and reporting are posted 1800 ms later; with a delay of 0, waitMs is
                    // negative and reporting happens at once.
                    long waitMs = minDelayMs - (System.currentTimeMillis() - startTime);
                    if (waitMs > 0) {
                        backgroundLayout.postDelayed(() -> {
                            hideLoading();
                            if (outputBitmap != null) {
                                outputBitmap.onCutFailed(-1, null, requestCode);
                                outputBitmap.close();
                            }
                        }, waitMs);
                    } else {
                        hideLoading();
                        if (outputBitmap != null) {
                            outputBitmap.onCutFailed(-1, null, requestCode);
                            outputBitmap.close();
                        }
                    }
                } else {
                    hideLoading();
                    if (outputBitmap != null) {
                        outputBitmap.onCutFailed(-1, null, requestCode);
                        outputBitmap.close();
                    }
                }
                return null;
            }
            // initGraffitiView defers sizing and attaching to a post, so setImageSize here runs
            // before the view is laid out.
            initGraffitiView();
            graffitiView.setImageSize(originalBitmap.getWidth(), originalBitmap.getHeight());
            // The guide path applies a second bundled drawable as a ready-made result instead of
            // segmenting, passing false where runCutout passes true.
            if (isGuide) {
                if (graffitiView != null) {
                    BitmapDrawable guideDrawable = (BitmapDrawable) comboDataHolder.getResources().getDrawable(R.drawable.avy);
                    Bitmap original = guideDrawable.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    graffitiView.applyBitmap(original, graffitiCallback, false);
                } else {
                    measureView.post(() -> hideLoading());
                }
            } else {
                runCutout();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Delivers the final result without user interaction. The mask is built in the background;
     * getMaskedBitmap fills rect, which is stored as bounds only when a clip rect exists and
     * cleared otherwise. Delivery runs on the UI thread and is delayed on first load by what
     * remains of minDelayMs. resultPosted is set at once, even while delivery is still pending.
     */
    public final void finishCutting() {
        Task.callInBackground(() -> {
            if (useRawResult) {
                return graffitiView.getRawResult();
            }
            Rect rect = new Rect();
            Bitmap bmp = graffitiView.getMaskedBitmap(originalBitmap, true, rect);
            CropRecord record = buildCropRecord(bmp);
            if (graffitiView.hasClipRect()) {
                record.bounds = rect;
            } else {
                record.bounds = null;
            }
            return record;
        }).continueWith(task -> {
            CropRecord record = task.getResult();
            // Example: minDelayMs 2000 with 2500 ms elapsed gives -500, so delivery happens
            // immediately even on first load.
            long remaining = (long) minDelayMs - (System.currentTimeMillis() - startTime);
            if (firstLoad && remaining > 0) {
                backgroundLayout.postDelayed(() -> {
                    hideLoading();
                    if (outputBitmap != null) {
                        outputBitmap.onCutFailed(record != null ? 0 : -1, record, requestCode);
                        outputBitmap.finish();
                    }
                }, remaining);
            } else {
                hideLoading();
                if (outputBitmap != null) {
                    outputBitmap.onCutFailed(record != null ? 0 : -1, record, requestCode);
                    outputBitmap.finish();
                }
            }
            resultPosted = true;
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A null bmp falls back to originalBitmap. The first call creates the record and caches the
     * original under a new id; later calls keep that key. Each call caches the mask under a fresh
     * id, or sets maskKey to null when there is no bitmap at all. The graffiti layer is copied and
     * cached under a fresh id when present.
     */
    public final CropRecord buildCropRecord(Bitmap bmp) {
        BitmapCacheManager manager = BitmapCacheManager.getInstance();
        if (bmp == null) {
            bmp = originalBitmap;
        }
        Bitmap maskBmp = bmp;
        if (cropRecord == null) {
            cropRecord = new CropRecord();
            cropRecord.cropKey = String.valueOf(IdGenerator.nextId());
            manager.putBitmap(cropRecord.cropKey, originalBitmap);
            if (maskBmp == null) {
                cropRecord.maskKey = null;
            } else {
                cropRecord.maskKey = String.valueOf(IdGenerator.nextId());
                manager.putBitmap(cropRecord.maskKey, maskBmp);
                cropRecord.bitmap = maskBmp;
            }
        } else if (maskBmp == null) {
            cropRecord.maskKey = null;
        } else {
            cropRecord.maskKey = String.valueOf(IdGenerator.nextId());
            manager.putBitmap(cropRecord.maskKey, maskBmp);
            cropRecord.bitmap = maskBmp;
        }
        Bitmap gifBmp = graffitiView.getGraffitiBitmap();
        if (gifBmp != null) {
            cropRecord.graffitiId = String.valueOf(IdGenerator.nextId());
            // The cached copy is a separate bitmap, so later drawing in the graffiti view does not
            // change it.
            gifBmp = gifBmp.copy(Bitmap.Config.ARGB_8888, true);
            manager.putBitmap(cropRecord.graffitiId, gifBmp);
        }
        return cropRecord;
    }

    /**
     * Triggered by the OK button. Unlike finishCutting, it shows loading itself, leaves bounds
     * unchanged when there is no clip rect, and applies no minimum delay.
     */
    public final void applyCutting() {
        onTouchDown();
        Task.callInBackground(() -> {
            if (useRawResult) {
                return graffitiView.getRawResult();
            }
            Rect rect = new Rect();
            Bitmap bmp = graffitiView.getMaskedBitmap(originalBitmap, true, rect);
            CropRecord record = buildCropRecord(bmp);
            if (graffitiView.hasClipRect()) {
                record.bounds = rect;
            }
            return record;
        }).continueWith(task -> {
            CropRecord record = task.getResult();
            hideLoading();
            if (outputBitmap != null) {
                outputBitmap.onCutFailed(record != null ? 0 : -1, record, requestCode);
                outputBitmap.finish();
            }
            resultPosted = true;
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows the composite of the original and the mask, deselects every tool and hides compare,
     * undo and redo; the eraser and hand buttons bring them back.
     */
    public final void showPreview() {
        if (graffitiView == null) {
            return;
        }
        Bitmap composite = graffitiView.getCompositeBitmap(originalBitmap, false);
        graffitiView.setDisplayBitmap(composite, true);
        cutoutBar.selectNone();
        compareView.setVisibility(View.GONE);
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
    }

    public final void updateDashLine(boolean isLongPress, boolean isOriginal) {
        if (graffitiView == null) {
            return;
        }
        graffitiView.setFullLineShowState(isOriginal);
        graffitiView.setDashLineShowState(true);
        comboDataHolder.removeCallbacks(hideDashLine);
        if (isLongPress) {
            comboDataHolder.postDelayed(hideDashLine, 100);
        }
    }

    /**
     * Kept as one Runnable instance so removeCallbacks in updateDashLine can cancel the pending
     * hide.
     */
    public Runnable hideDashLine = new Runnable() {
        @Override
        public void run() {
            if (graffitiView == null) {
                return;
            }
            graffitiView.setDashLineShowState(false);
        }
    };

    public final void cancelCutting() {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        // Ignored while the compare view is held or a stroke is in progress; onTouchMoved sets
        // touchActive and onActionEnd clears it.
        if (dirty || touchActive) {
            return;
        }
        if (outputBitmap != null) {
            outputBitmap.onCutFailed(-1, null, requestCode);
            outputBitmap.close();
        }
    }

    public final void onApplyClicked() {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        // Needs a live original bitmap, because buildCropRecord and getMaskedBitmap both read it.
        if (originalBitmap == null || originalBitmap.isRecycled()) {
            return;
        }
        if (resultPosted) {
            return;
        }
        applyCutting();
    }

    public final void onRedoClicked() {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        if (graffitiView != null) {
            graffitiView.redo();
        }
        StatEvents.logChainStat(STAT_PAGE_ID, noticeParams != null ? noticeParams.source : null, noticeParams != null ? noticeParams.sourceSub : null, "redo", null, null, noticeParams != null ? noticeParams.pageId : null, noticeParams != null ? noticeParams.extra : null);
    }

    public final void onUndoClicked() {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        if (graffitiView != null) {
            graffitiView.undo();
        }
        StatEvents.logChainStat(STAT_PAGE_ID, noticeParams != null ? noticeParams.source : null, noticeParams != null ? noticeParams.sourceSub : null, "undo", null, null, noticeParams != null ? noticeParams.pageId : null, noticeParams != null ? noticeParams.extra : null);
    }

    /**
     * Called on both press and release of the compare view, so the display goes back to where it
     * was. With showOriginal true, pressing shows the composite and releasing shows the original
     * again.
     */
    public final void toggleOriginal() {
        if (graffitiView == null) {
            return;
        }
        if (originalBitmap == null || originalBitmap.isRecycled()) {
            return;
        }
        if (showOriginal) {
            Bitmap composite = graffitiView.getCompositeBitmap(originalBitmap, false);
            graffitiView.setDisplayBitmap(composite, true);
        } else {
            graffitiView.setDisplayBitmap(originalBitmap, false);
        }
        showOriginal = !showOriginal;
    }

    public final void setupCutoutBar() {
        cutoutBar.setFromSource(noticeParams != null ? noticeParams.source : null);
        cutoutBar.setOnSeekBarProgressChangedListener(new SmartCropPanel.CutListener() {
            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                if (graffitiView == null) {
                    return;
                }
                if (fromUser) {
                    // Progress is scaled against 50, where the offset reaches a quarter of the
                    // layout height. Example: height 1600 and progress 25 give 1600 / 4 × 0.5 =
                    // 200 px.
                    int offset = (int) (backgroundLayout.getHeight() / 4.0f * (progress * 1.0f / 50.0f));
                    graffitiView.setOffset(offset);
                } else {
                    // Changes that do not come from the user only resize the magnifier's center
                    // ring to the current paint size.
                    magnifier.setCenterBlueRadius((int) graffitiView.getPaintSize());
                }
            }

            @Override
            public void onStartTracking(boolean fromUser) {
                updateDashLine(false, fromUser);
            }

            @Override
            public void onStopTracking(boolean fromUser) {
                updateDashLine(true, fromUser);
            }
        });
        // Undo and redo start unclickable until the ShapeType callbacks in initGraffitiView report
        // history.
        undoButton.setClickable(false);
        redoButton.setClickable(false);
        compareView.setOnTouchListener(toggleEvents);
    }

    /**
     * A disabled button is dimmed to 30% alpha and made unclickable; setRedoEnabled below follows
     * the same rule.
     */
    public final void setUndoEnabled(boolean enabled) {
        if (enabled) {
            undoButton.setAlpha(1.0f);
            undoButton.setClickable(true);
        } else {
            undoButton.setAlpha(0.3f);
            undoButton.setClickable(false);
        }
    }

    public final void setRedoEnabled(boolean enabled) {
        if (enabled) {
            redoButton.setAlpha(1.0f);
            redoButton.setClickable(true);
        } else {
            redoButton.setAlpha(0.3f);
            redoButton.setClickable(false);
        }
    }

    @Override
    public void onActionStart() {
        if (graffitiView != null) {
            magnifier.setCenterBlueRadius((int) graffitiView.getPaintSize());
        }
    }

    /**
     * Ends a stroke: clears touchActive so cancel works again, hides the magnifier, shows compare
     * and re-enables the panel.
     */
    @Override
    public void onActionEnd() {
        touchActive = false;
        magnifier.setVisibility(View.INVISIBLE);
        compareView.setVisibility(View.VISIBLE);
        if (cutoutBar != null) {
            cutoutBar.enable();
        }
    }

    /**
     * Releases and drops the graffiti view and the original bitmap; the next load needs
     * initGraffitiView, which then builds a new view because the field is null.
     */
    @Override
    public void onGraffitiCleared() {
        if (graffitiView != null) {
            graffitiView.release();
            graffitiView = null;
        }
        graffitiContainer.removeAllViews();
        originalBitmap = null;
        magnifier.setBitmap(null);
    }

    /**
     * The page background is removed by clearBackground while the first loading screen shows and
     * restored 500 ms after it closes.
     */
    public final void setBackgroundDelayed() {
        backgroundLayout.postDelayed(() -> {
            backgroundLayout.setBackgroundResource(R.drawable.fb);
        }, 500);
    }

    public final void clearBackground() {
        backgroundLayout.setBackground(null);
    }

    public final void hideCompareView() {
        compareView.setVisibility(View.GONE);
    }

    public final void hideToolbar() {
        toolbar.setVisibility(View.INVISIBLE);
    }

    public final void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(toolbar, "alpha", 0.f, 1.f);
        animator.setDuration(500);
        animator.start();
    }

    public final void animateCropPanelIn() {
        cutoutBar.setVisibility(View.VISIBLE);
        // The panel slides up from one panel height below its place while fading in, both over 500
        // ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(cutoutBar, "translationY", cutoutBar.getHeight(), 0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(cutoutBar, "alpha", 0f, 1.f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.play(animator1).with(animator2);
        set.start();
    }

    public final void hideCropPanel() {
        cutoutBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the loading state: on first load it hides the editing chrome and plays the Lottie
     * loader, otherwise it shows progressView. It also disables the four buttons until
     * hideLoading.
     */
    @Override
    public void onTouchDown() {
        if (cutoutBar == null) {
            return;
        }
        if (firstLoad) {
            hideCompareView();
            hideToolbar();
            hideCropPanel();
            clearBackground();
            loadingLayout.setVisibility(View.VISIBLE);
            StatEvents.logSimpleStat("new_guide_loading", null, null);
            if (!loadingAnimation.isAnimating()) {
                loadingAnimation.playAnimation();
            }
        } else {
            if (progressView != null) {
                progressView.show();
            }
        }
        setControlsEnabled(false);
        backPressEnabled = true;
    }

    public final void setControlsEnabled(boolean enabled) {
        cancelButton.setClickable(enabled);
        okButton.setClickable(enabled);
        undoButton.setClickable(enabled);
        redoButton.setClickable(enabled);
        cancelButton.setEnabled(enabled);
        okButton.setEnabled(enabled);
        undoButton.setEnabled(enabled);
        redoButton.setEnabled(enabled);
    }

    @Override
    public void onLoadingDismissed() {
        hideLoading();
    }

    /**
     * Mirror of onTouchDown. The first call reveals toolbar, panel and background and clears
     * firstLoad, so every later load uses only progressView.
     */
    public final void hideLoading() {
        if (firstLoad) {
            loadingLayout.setVisibility(View.GONE);
            if (loadingAnimation.isAnimating()) {
                loadingAnimation.cancelAnimation();
            }
            showToolbar();
            animateCropPanelIn();
            setBackgroundDelayed();
            firstLoad = false;
        } else {
            if (progressView != null) {
                progressView.hide();
            }
        }
        setControlsEnabled(true);
        backPressEnabled = false;
    }

    /**
     * Consumes every event. Down disables undo, redo and the panel, marks dirty and toggles the
     * display; up or cancel restores undo and redo from penActive and isEditing and toggles back.
     * Move is ignored.
     */
    public View.OnTouchListener toggleEvents = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_DOWN:
                    setRedoEnabled(false);
                    setUndoEnabled(false);
                    cutoutBar.disable();
                    dirty = true;
                    toggleOriginal();
                    StatEvents.logChainStat(STAT_PAGE_ID, noticeParams != null ? noticeParams.source : null, noticeParams != null ? noticeParams.sourceSub : null, "preview", null, null, noticeParams != null ? noticeParams.pageId : null, noticeParams != null ? noticeParams.extra : null);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setUndoEnabled(penActive);
                    setRedoEnabled(isEditing);
                    cutoutBar.enable();
                    dirty = false;
                    toggleOriginal();
                    break;
            }
            return true;
        }
    };

    /**
     * Checks run in order. Mode 0 may show the one-time guide; mode 2 finishes without checking
     * for a clip rect; with no clip rect the page falls back to editing; mode 1 finishes.
     * Otherwise requestCode 0 opens the preview and any other code opens hand editing. Example:
     * startCutout with mode 10 sets state 1, which finishes when a clip rect exists and falls back
     * to editing when it does not.
     */
    public GraffitiView.ResultCallback graffitiCallback = new GraffitiView.ResultCallback() {
        @Override
        public void onResultReady() {
            if (actionState == 0) {
                showGuide(false);
            }
            if (actionState == 2) {
                // Loading is not hidden here; finishCutting hides it when it delivers.
                finishCutting();
                actionState = 0;
                return;
            }
            // No subject was found, so the page falls back to manual hand editing. This path
            // updates graffitiView only when it still exists.
            if (graffitiView == null || !graffitiView.hasClipRect()) {
                actionState = 0;
                compareView.setVisibility(View.VISIBLE);
                if (graffitiView != null) {
                    graffitiView.setDisplayBitmap(originalBitmap, false);
                }
                cutoutBar.selectHand();
                measureView.post(() -> hideLoading());
                if (comboDataHolder != null) {
                    CropFailedHelper.INSTANCE.showFailed((DialogHostActivity) comboDataHolder.getContext(), () -> showGuide(true));
                }
                return;
            }
            if (actionState == 1) {
                finishCutting();
                actionState = 0;
                return;
            }
            // Reached only with actionState 0, which startCutout sets for modes other than 0, 1,
            // 3, 10 and 12.
            if (requestCode == 0) {
                showPreview();
            } else {
                compareView.setVisibility(View.VISIBLE);
                graffitiView.setDisplayBitmap(originalBitmap, false);
                cutoutBar.selectHand();
                undoButton.setVisibility(View.VISIBLE);
                redoButton.setVisibility(View.VISIBLE);
            }
            measureView.post(() -> hideLoading());
        }
    };

    /**
     * Creates the view only once. Sizing, attaching and bitmap setup are posted so measureView has
     * been measured; the posted block exits if the view was released in the meantime. onPenChanged
     * drives undo and onShapeChanged drives redo.
     */
    public final void initGraffitiView() {
        if (configProxy == null) {
            configProxy = new CutoutDrawConfig();
        }
        if (graffitiView == null) {
            graffitiView = new GraffitiView(comboDataHolder.getContext(), new ShapeType() {
                @Override
                public void onPenChanged(boolean shape) {
                    setUndoEnabled(shape);
                    penActive = shape;
                }

                @Override
                public void onShapeChanged(boolean shape) {
                    setRedoEnabled(shape);
                    isEditing = shape;
                }
            });
            graffitiView.bindTo(CutoutEditPage.this);
            measureView.post(() -> {
                if (graffitiView == null) {
                    return;
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) graffitiContainer.getLayoutParams();
                params.width = measureView.getMeasuredWidth();
                params.height = measureView.getMeasuredHeight();
                graffitiView.setViewSize(params.width, params.height);
                graffitiContainer.setLayoutParams(params);
                graffitiView.setIsDrawableOutside(configProxy.drawableOutside);
                graffitiContainer.addView(graffitiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                cutoutBar.setGraffitiView(graffitiView);
                cutoutBar.reset();
                graffitiView.setLoadingListener(CutoutEditPage.this);
                graffitiView.reset();
                // Reads originalBitmap when the post runs, not when initGraffitiView is called.
                graffitiView.setBaseBitmap(originalBitmap);
                graffitiView.setImageBitmap(originalBitmap);
                graffitiView.resetCanvas();
                graffitiView.refreshView();
                magnifier.setGraffitiView(graffitiView);
            });
        }
    }

    @Override
    public void onTouchMoved(float x, float y, boolean direction) {
        // Marks a stroke in progress and stores the point for showCutResult; the panel stays
        // disabled until onActionEnd.
        touchActive = true;
        penDown = direction;
        touchX = x;
        touchY = y;
        touchActive = true;
        if (cutoutBar != null) {
            cutoutBar.disable();
        }
        if (graffitiView != null) {
            showCutResult();
        }
        compareView.setVisibility(View.INVISIBLE);
    }

    public final void showCutResult() {
        // The magnifier docks right with a 20 dp end margin when penDown is true, otherwise left
        // with a 20 dp start margin. The touch Y is shifted by the graffiti offset that the seek
        // bar sets.
        if (penDown) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) magnifier.getLayoutParams();
            params.gravity = Gravity.RIGHT;
            params.setMarginEnd(DisplayUtils.dp2px(comboDataHolder.getContext(), 20.0f));
            magnifier.setLayoutParams(params);
            magnifier.setBitmap(graffitiView.getCropBitmap(touchX, touchY));
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) magnifier.getLayoutParams();
            params.gravity = Gravity.LEFT;
            params.setMarginStart(DisplayUtils.dp2px(comboDataHolder.getContext(), 20.0f));
            magnifier.setLayoutParams(params);
            magnifier.setBitmap(graffitiView.getCropBitmap(touchX, touchY));
        }
        magnifier.setVisibility(View.VISIBLE);
        magnifier.setTouchPosition(touchX, touchY - graffitiView.getOffset());
    }

    /**
     * Fills the whole copy with the color and draws the source over it, so a pixel with alpha 0
     * becomes the color and opaque pixels keep their value.
     */
    public final Bitmap fillBackground(Bitmap source, int color) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(source, 0, 0, null);
        return result;
    }

    public void startCutout(String type, int mode) {
        firstLoad = true;
        requestCode = mode;
        // Modes 0, 3 and 12 finish right after the cutout; modes 1 and 10 finish only when a clip
        // rect is found; any other mode stays in edit mode.
        switch (mode) {
            case 0:
                actionState = 2;
                break;
            case 1:
                actionState = 1;
                break;
            case 3:
                actionState = 2;
                break;
            case 10:
                actionState = 1;
                break;
            case 12:
                actionState = 2;
                break;
            default:
                actionState = 0;
                break;
        }
        if (outputBitmap != null) {
            outputBitmap.onModeChanged(mode);
        }
        StatEvents.logMetricStat(STAT_PAGE_ID, noticeParams != null ? noticeParams.source : null, noticeParams != null ? noticeParams.sourceSub : null, null, String.valueOf(mode), null, noticeParams != null ? noticeParams.pageId : null, noticeParams != null ? noticeParams.extra : null, 0L, 0L);
        // Clearing the record makes the next buildCropRecord cache the new original under a fresh
        // key.
        cropRecord = null;
        pageTag = type;
        resultPosted = false;
        loadCutoutBitmap();
    }

    /**
     * Re-opens a saved record on a copy of it. If its mask is missing or recycled, segmentation
     * runs again under the current actionState. Otherwise the mask is shown at once, and after 150
     * ms it is animated in, the page switches to hand editing and loading is hidden.
     */
    public void restoreRecord(CropRecord record, int mode) {
        if (record == null) {
            return;
        }
        this.cropRecord = record.copy();
        this.requestCode = mode;
        if (outputBitmap != null) {
            outputBitmap.onModeChanged(mode);
        }
        // Works on a copy of the record's bitmap rather than the bitmap itself.
        originalBitmap = record.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        resultPosted = false;
        firstLoad = true;
        initGraffitiView();
        graffitiView.setImageSize(originalBitmap.getWidth(), originalBitmap.getHeight());
        onTouchDown();
        Bitmap maskBmp = record.getMaskBitmap();
        if (maskBmp == null || maskBmp.isRecycled()) {
            runCutout();
        } else if (graffitiView != null) {
            graffitiView.setBaseBitmap(originalBitmap);
            graffitiView.setImageBitmap(maskBmp);
            graffitiView.postDelayed(() -> {
                if (graffitiView == null) {
                    return;
                }
                graffitiView.animateFromBitmap(maskBmp, () -> {
                    compareView.setVisibility(View.VISIBLE);
                    graffitiView.setDisplayBitmap(originalBitmap, false);
                    cutoutBar.selectHand();
                }, true, true);
                measureView.post(() -> hideLoading());
            }, 150);
        }
    }

    @Override
    public boolean onBackPressed() {
        return backPressEnabled;
    }

    /**
     * Reloads the current pageTag with the full first-load UI; cropRecord and resultPosted stay as
     * they are.
     */
    public void retryLoad() {
        firstLoad = true;
        loadCutoutBitmap();
    }
}
