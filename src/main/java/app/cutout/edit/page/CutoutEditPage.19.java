package app.cutout.edit.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.abc.camera.text.widget.BackgroundedEditText;
import com.airbnb.lottie.LottieAnimationView;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import app.share.TipOverlayView;
import app.share.StickerCanvasView;
import app.share.ZoomOverlayView;
import app.share.LottieOverlayView;

import app.common.layer.LayerRecord;
import app.device.core.ScreenAdapter;
import app.member.core.vip.model.PageSource;
import ads.reward.ui.VipLauncher;
import app.studio.core.ui.ToastUtils;
import util.BitmapUtils;
import app.studio.core.feature.config.StickerConfig;
import app.studio.core.feature.config.cache.ThumbnailStore;
import app.studio.core.feature.sticker.model.ImageSticker;
import app.studio.core.feature.stats.EventReporter;
import app.studio.core.feature.util.AppConfig;
import app.studio.core.feature.util.FilePaths;
import app.studio.core.feature.util.MediaStoreHelper;
import app.camera.PendingTaskQueue;
import app.studio.core.feature.cutout.history.AddLayerStep;
import app.camera.menu.DeviceUtils;
import app.studio.core.feature.cutout.manager.GoodsListPresenter;
import app.camera.menu.LayerManager;
import app.studio.core.feature.cutout.manager.StickerEditor;
import app.studio.core.feature.cutout.model.AdConfig;
import app.studio.core.feature.cutout.result.CutoutItem;
import app.studio.core.feature.cutout.edit.base.AdConfigProxy;
import app.studio.core.feature.cutout.edit.helper.StickerViewHelper;
import app.studio.core.feature.cutout.edit.layer.SeekBarAdjuster;

public class CutoutEditPage extends AdConfigProxy<AdConfig> implements PendingTaskQueue.HistoryStep {

    public static boolean watermarkVisible = true;
    public ZoomOverlayView zoomOverlayView;
    public FrameLayout secondaryContainer;
    public View toolButton;
    public ImageView previewImage;
    public BackgroundedEditText textInput;
    public View floatingPanel;
    public LottieAnimationView lottieView;
    public TipOverlayView tipOverlayView;
    public TextView captionView;
    public View closeButton;
    public TextView titleView;
    public TextView statusView;
    public View moreButton;
    public View coverView;
    public File thumbnailFile;
    public SeekBarAdjuster seekBarAdjuster;
    public FrameLayout primaryContainer;
    public View toolbarView;
    public StickerCanvasView stickerCanvas;
    public ImageView primaryIcon;
    public ImageView secondaryIcon;
    public View bottomBar;
    public View extraButton;
    public TextView labelView;
    public LottieOverlayView lottieOverlayView;
    public int pendingAction = 0;
    public boolean isProcessing = false;
    public Activity activity;
    public DeviceUtils deviceUtils;
    public GoodsListPresenter goodsListPresenter;
    public LayerManager layerManager;
    public StickerEditor stickerEditor;

    public void onCutoutResult(CutoutItem item, boolean asSticker) {
        if (asSticker) {
            // A missing item or item data shows a toast and adds nothing; a null bitmap below
            // returns silently without a toast.
            if (item == null || item.data == null) {
                ToastUtils.show(activity, R.string.a_4);
                return;
            }
            StickerConfig config = new StickerConfig();
            config.item = item;
            config.name = "";
            config.type = 1;
            Bitmap bitmap = item.getBitmap();
            if (bitmap == null) {
                return;
            }
            ImageSticker sticker = new ImageSticker(config, bitmap);
            sticker.prepare();
            sticker.setLayerType(1);
            // The insert index is taken before the sticker is added to the canvas, so it reflects
            // the layer list without this sticker.
            int index = layerManager.getInsertIndex(1);
            // The lock state is decided before the sticker is shown, so a locked sticker never
            // appears unlocked even briefly.
            boolean locked = lottieOverlayView.isLocked(seekBarAdjuster);
            sticker.setLocked(locked);
            if (locked) {
                showLockedTip();
            }
            stickerCanvas.addSticker(sticker);
            LayerRecord record = layerManager.addLayer(sticker, index);
            // A history step is pushed and state refreshed only when the layer manager returns a
            // record; with null the sticker stays on the canvas but cannot be undone.
            if (record != null) {
                // Record the added layer so it can be undone
                AddLayerStep step = AddLayerStep.create(goodsListPresenter,
                        sticker, record.getId(), 1);
                goodsListPresenter.push(step);
                refreshState();
            }
        } else {
            // Items not meant as stickers go to the general handler, which also receives a null
            // item unchecked.
            handleCutoutItem(item);
        }
    }

    @Override
    public void initViews() {
        tipOverlayView = (TipOverlayView) rootView.findViewById(R.id.a8t);
        zoomOverlayView = (ZoomOverlayView) rootView.findViewById(R.id.aqu);
        lottieView = (LottieAnimationView) rootView.findViewById(R.id.a97);
        toolbarView = rootView.findViewById(R.id.aty);
        floatingPanel = rootView.findViewById(R.id.a8e);
        (primaryIcon = (ImageView) rootView.findViewById(R.id.b4i))
                .setOnClickListener(clickListener);
        (secondaryIcon = (ImageView) rootView.findViewById(R.id.ais)).setOnClickListener(clickListener);
        // 4 is View.INVISIBLE: the panel keeps its layout space while hidden.
        floatingPanel.setVisibility(4);
        (stickerCanvas = (StickerCanvasView) rootView.findViewById(R.id.lc))
                .setRewardClickListener(view1 -> {
            PageSource source = pageSource;
            EventReporter.report("rendering_result_show",
                    source != null ? source.name : null, "unlock");
            // Unlocking runs only after the reward flow completes, not on the click itself.
            runAfterReward(() -> unlockContent());
        });
        stickerCanvas.setOnVipClickListener(view1 -> {
            View view2 = rootView;
            if (view2 != null && view2.getContext() != null) {
                // pendingAction is set to 1 only when a context is available, so the VIP screen
                // opens and the marker is set together.
                pendingAction = 1;
                PageSource source = pageSource;
                EventReporter.report("rendering_result_show",
                        source != null ? source.name : null, "vip");
                VipLauncher.open(rootView.getContext(),
                        "cutout_cut_page");
            }
        });
        (textInput = (BackgroundedEditText) rootView.findViewById(R.id.no))
                .setFocusable(false);
        previewImage = (ImageView) rootView.findViewById(R.id.y3);
        stickerCanvas.initialize();
        (moreButton = rootView.findViewById(R.id.acm)).setOnClickListener(clickListener);
        stickerCanvas.setBorder(true);
        stickerCanvas.setIcons(true);
        primaryContainer = (FrameLayout) rootView.findViewById(R.id.acn);
        secondaryContainer = (FrameLayout) rootView.findViewById(R.id.aco);
        (closeButton = rootView.findViewById(R.id.a8k))
                .setOnClickListener(clickListener);
        lottieOverlayView = (LottieOverlayView) rootView.findViewById(R.id.b6a);
        bottomBar = rootView.findViewById(R.id.sb);
        coverView = rootView.findViewById(R.id.r3);
        rootView.findViewById(R.id.v3).setOnClickListener(clickListener);
        rootView.findViewById(R.id.v2).setOnClickListener(clickListener);
        (toolButton = rootView.findViewById(R.id.a7o))
                .setOnClickListener(clickListener);
        (extraButton = rootView.findViewById(2131361959)).setOnClickListener(clickListener);
        labelView = (TextView) rootView.findViewById(R.id.amz);
        titleView = (TextView) rootView.findViewById(R.id.abh);
        captionView = (TextView) rootView.findViewById(R.id.ni);
        statusView = (TextView) rootView.findViewById(R.id.ax3);
        labelView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        captionView.setOnClickListener(clickListener);
        statusView.setOnClickListener(clickListener);
        // 8 is View.GONE: the label takes no space until shown.
        labelView.setVisibility(8);
        stickerCanvas.setOnStickerOperationListener(stickerOperationListener);
        setupPanels();
        setupLayers();
        refreshState();
        // The editor is attached after panels, layers and state are set up, so it binds to
        // initialised objects.
        stickerEditor.attach(stickerCanvas, layerManager, goodsListPresenter);
        StickerViewHelper.INSTANCE.bind(stickerCanvas.getStickerView(),
                activity, deviceUtils, pageSource);
        View view = rootView.findViewById(R.id.b62);
        // Screen adaptation of the b62 view applies only when the app config flag is enabled.
        if (AppConfig.INSTANCE.isEnabled()) {
            ScreenAdapter.adapt(activity,
                    view);
        }
    }

    /**
     * A null bitmap is ignored; otherwise the image is always stored as JPEG at quality 100,
     * regardless of transparency.
     */
    public final void saveJpegImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        String s = FilePaths.newOutputPath(activity,
                ".jpg");
        BitmapUtils.saveJpeg(activity,
                bitmap, s, 100);
        onImageSaved(s);
        File file = new File(s);
        MediaStoreHelper.insertImage(file,
                activity, bitmap.getWidth(), bitmap.getHeight(), 0);
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                Uri.fromFile(file)));
    }

    /**
     * Writes the result bitmap to a new output file, registers it with the media store, and
     * returns that path; bitmap1 is used only for the thumbnail.
     */
    public final String saveResult(Bitmap bitmap, Bitmap bitmap1) {
        // Wait until the running operation has finished
        while (isProcessing) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {}
        }
        int imageAlphaVal = stickerCanvas.getStickerLayout().getStickerView().getImageAlphaVal();
        // An opaque result is stored as JPEG, anything else as PNG
        int i = hasBackground() && imageAlphaVal == 255 ? 0 : 1;
        StickerViewHelper.INSTANCE.reset();
        // The static watermarkVisible is set from the watermark layer's hidden flag before the
        // image is written, so later readers see the state that matches this save.
        if (!stickerCanvas.getStickerView().getWatermarkLayer().hidden) {
            watermarkVisible = true;
            // The watermark is cached as watermark.png in the cache dir only when rendering
            // returns a bitmap; a null render leaves any earlier file in place.
            Bitmap bitmap2 = stickerCanvas.getStickerLayout().renderWatermark();
            if (bitmap2 != null) {
                BitmapUtils.savePng(bitmap2,
                        new File(FilePaths.getCacheDir(stickerCanvas.getContext()),
                        "watermark.png").getAbsolutePath());
            }
        } else {
            watermarkVisible = false;
        }
        String s;
        if (i != 0) {
            s = FilePaths.newOutputPath(activity,
                    ".png");
            BitmapUtils.savePng(bitmap,
                    s);
        } else {
            s = FilePaths.newOutputPath(activity,
                    ".jpg");
            BitmapUtils.saveJpeg(activity,
                    bitmap, s, 100);
        }
        // onImageSaved runs before the media store entry and scan broadcast, so it sees the path
        // as soon as the file is written.
        onImageSaved(s);
        File file = new File(s);
        MediaStoreHelper.insertImage(file,
                activity, bitmap.getWidth(), bitmap.getHeight(), 0);
        // The scan broadcast makes the new file visible to gallery apps; the same order is used in
        // saveJpegImage.
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                Uri.fromFile(file)));
        // The thumbnail gets a transparent-background flag when there is no background;
        // thumbnailFile is only replaced when the store returns a path, otherwise the previous
        // value is kept.
        String s1 = ThumbnailStore.save(activity,
                bitmap1, !hasBackground());
        if (s1 != null) {
            thumbnailFile = new File(s1);
        }
        return s;
    }
}
