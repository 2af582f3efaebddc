package app.camera.photo.ui.edit.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.share.TipOverlayView;
import app.share.StickerPreviewView;

import app.page.Page;
import app.section.registry.ClosableSectionProvider;
import app.section.registry.MenuEntry;
import util.BitmapUtils;
import app.ad.util.DisplayUtils;
import app.lazyload.common.toast.ToastUtils;
import app.camera.photo.ui.edit.base.EditorPresenter;
import app.camera.photo.ui.edit.base.PhotoEditHost;
import app.slider.api.SliderController;
import app.editor.graphics.mask.adjust.registry.MenuRegistry;
import app.slider.view.SliderView;
import app.render.node.template.ElementMask;
import app.render.node.template.NodeResult;
import app.template.node.diff.BackgroundChange;
import app.camera.core.preview.BackgroundLayerElement;
import app.camera.edit.page.FilterPanel;
import app.section.Section;
import app.lib.camera.core.io.cache.ImageCache;
import app.camera.ClickGuard;
import app.ui.page.camera.storage.StorageUtils;
import app.camera.MediaSaver;
import app.stats.bridge.StatEvents;
import app.ad.edit.core.tools.listener.BitmapCallback;

public class CameraEditPresenter extends EditorPresenter<PhotoEditHost> {
   public FilterPanel filterPanel;
   public MenuRegistry menuRegistry;
   public StickerPreviewView stickerPreview;
   public ImageView redoButton;
   public ImageView mCropSubMenu;
   public ImageView saveButton;
   public TextView saveTextView;
   public ImageView previewImage;
   public View backButton;
   public View compareTouchView;
   public FrameLayout pageContainer;
   public TipOverlayView tipOverlay;
   public String savedPath;
   public Activity activity;
   public ExecutorService executor;
   public boolean isCutoutAllowed;
   public boolean saving = false;

   @Override
   public int getLayoutId() {
      return R.layout.a88;
   }

   public CameraEditPresenter(Activity activity, MenuRegistry menuRegistry, boolean isCutoutAllowed) {
      this.activity = activity;
      this.menuRegistry = menuRegistry;
      this.isCutoutAllowed = isCutoutAllowed;
      // One worker thread means image loads run in submission order, one at a time. It is shut
      // down in onDestroy.
      this.executor = Executors.newSingleThreadExecutor();
   }

   @Override
   public boolean onBackPressed() {
      // While the tip overlay is visible (0 is VISIBLE), back is consumed. An open primary panel
      // is closed instead of exiting. Returning true lets the caller exit.
      if (this.tipOverlay != null && this.tipOverlay.getVisibility() == View.VISIBLE) {
         return false;
      } else {
         if (this.filterPanel != null) {
            Page panel = this.filterPanel.getPrimaryPanel();
            if (panel != null) {
               ((ClosableSectionProvider)panel.getData()).close();
               return false;
            }
         }

         return true;
      }
   }

   @Override
   public void onDestroy() {
      // The executor is nulled after shutdown. A loadBitmap call made after destroy passes null to
      // Task.call.
      if (this.executor != null) {
         this.executor.shutdown();
         this.executor = null;
      }

   }

   @Override
   public void onResume() {
      if (this.filterPanel != null) {
         this.filterPanel.onResume();
      }

   }

   @Override
   public void initViews() {
      this.tipOverlay = rootView.findViewById(R.id.a8t);
      this.mCropSubMenu = rootView.findViewById(R.id.b4i);
      this.mCropSubMenu.setOnClickListener(this.clickListener);
      this.redoButton = rootView.findViewById(R.id.ais);
      this.redoButton.setOnClickListener(this.clickListener);
      this.backButton = rootView.findViewById(R.id.action_back);
      this.backButton.setOnClickListener(this.clickListener);
      this.compareTouchView = rootView.findViewById(R.id.b6m);
      this.compareTouchView.setOnTouchListener(this.compareTouchListener);
      this.saveButton = rootView.findViewById(R.id.amz);
      if (this.isCutoutAllowed) {
         this.saveButton.setImageResource(R.drawable.agb);
      } else {
         this.saveButton.setImageResource(R.drawable.ak4);
      }

      this.saveTextView = rootView.findViewById(R.id.an3);
      this.previewImage = rootView.findViewById(R.id.a1q);
      this.saveButton.setOnClickListener(this.clickListener);
      this.saveTextView.setOnClickListener(this.clickListener);
      this.saveTextView.setVisibility(View.GONE);
      this.saveButton.setVisibility(View.VISIBLE);
      this.stickerPreview = rootView.findViewById(R.id.nj);
      this.pageContainer = rootView.findViewById(R.id.acn);
      this.setupBeanListeners();
      this.setupFilterPanel();
   }


   public final void setupFilterPanel() {
      this.filterPanel = new FilterPanel(this.menuRegistry);
      this.filterPanel.setData((Page page) -> {
         if (page != null) {
            // Reselecting the page that is already shown only re-triggers Layer.onShow. Switching
            // to another page needs a loaded background bitmap, otherwise the tap does nothing.
            if (CameraEditPresenter.this.filterPanel.isShowing(page)) {
               if (page instanceof SliderView) {
                  ((SliderView)page).refreshFromData();
               }
            } else {
               Section entry = page.getSection();
               if (entry != null) {
                  if (CameraEditPresenter.this.stickerPreview.getBackgroundBitmap() != null) {
                     CameraEditPresenter.this.filterPanel.hide();
                     int entryType = entry.sectionId;
                     CameraEditPresenter.this.setButtonVisibility(true, true, true);
                     CameraEditPresenter.this.filterPanel.showPage(page);
                     String event = null;
                     // The 41001..41008 codes match the entries registered in setupBeanListeners.
                     // Other types log no event.
                     switch(entry.sectionId) {
                         case 41001:
                             event = "brightness";
                             break;
                         case 41002:
                             event = "contrast";
                             break;
                         case 41003:
                             event = "saturation";
                             break;
                         case 41004:
                             event = "sharpen";
                             break;
                         case 41005:
                             event = "temperature";
                             break;
                         case 41006:
                             event = "hue";
                             break;
                         case 41007:
                             event = "highlights";
                             break;
                         case 41008:
                             event = "shadow";
                     }

                     if (event != null) {
                        CameraEditPresenter.this.logEvent(event);
                     }

                  }
               }
            }
         }
      });
      this.pageContainer.addView(this.filterPanel.onCreateView(LayoutInflater.from(this.rootView.getContext())));
      this.menuRegistry.setupItems(this.filterPanel);
   }

   public final void setButtonVisibility(boolean showBack, boolean showHistory, boolean showSave) {
      this.setVisible(this.backButton, showBack);
      this.setVisible(this.saveButton, showSave);
      // Hiding save also hides the preview image with INVISIBLE (4), so the layout keeps its
      // space.
      if (!showSave && this.previewImage != null) {
         this.previewImage.setVisibility(View.INVISIBLE);
      }

      this.setVisible(this.redoButton, showHistory);
      this.setVisible(this.mCropSubMenu, showHistory);
   }

   public final void setVisible(View view, boolean visible) {
      if (view != null) {
         // 0 is VISIBLE and 4 is INVISIBLE. Hidden buttons still take up layout space.
         view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      }
   }

   public final void setupBeanListeners() {
      // One shared controller serves all eight adjustment entries. Refresh, prepare and close do
      // nothing here.
      SliderController controller = new SliderController() {
         @Override
         public void refresh() {
         }

         @Override
         public void prepare() {
         }

         @Override
         public void notifyChanged() {
            if (CameraEditPresenter.this.filterPanel != null) {
               CameraEditPresenter.this.filterPanel.hide();
               // Confirming records the current preview as a NodeResult in the bean's history,
               // then updates the undo and redo buttons.
               BackgroundLayerElement item = CameraEditPresenter.this.stickerPreview.createBackgroundElement("");
               NodeResult result = NodeResult.updateBackground(CameraEditPresenter.this.menuRegistry.getHistoryCallback(), item);
               CameraEditPresenter.this.menuRegistry.getHistoryCallback().push(result);
               CameraEditPresenter.this.refreshState();
            }

         }

         @Override
         public void close() {
         }

         @Override
         public photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments getEditRendererBean() {
            return CameraEditPresenter.this.stickerPreview.getEditRendererBean();
         }

         @Override
         public void applyBean(photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments rendererBean) {
            CameraEditPresenter.this.stickerPreview.setEditRendererBean(rendererBean);
         }
      };
      // These keys must stay in sync with the switch in setupFilterPanel.
      this.menuRegistry.putItem(41001, controller);
      this.menuRegistry.putItem(41002, controller);
      this.menuRegistry.putItem(41003, controller);
      this.menuRegistry.putItem(41004, controller);
      this.menuRegistry.putItem(41005, controller);
      this.menuRegistry.putItem(41006, controller);
      this.menuRegistry.putItem(41007, controller);
      this.menuRegistry.putItem(41008, controller);
   }

   /**
    * Buttons are dimmed to half alpha and disabled when no history step exists. Despite its name,
    * mCropSubMenu acts as the undo button here.
    */
   public final void refreshState() {
      if (this.menuRegistry.getHistoryCallback().canRedo()) {
         this.redoButton.setEnabled(true);
         this.redoButton.setAlpha(1.0F);
      } else {
         this.redoButton.setEnabled(false);
         this.redoButton.setAlpha(0.5F);
      }

      if (this.menuRegistry.getHistoryCallback().canUndo()) {
         this.mCropSubMenu.setEnabled(true);
         this.mCropSubMenu.setAlpha(1.0F);
      } else {
         this.mCropSubMenu.setEnabled(false);
         this.mCropSubMenu.setAlpha(0.5F);
      }

   }

   public void loadImage(String path) {
      if (TextUtils.isEmpty(path)) {
         // With no path, only back is shown. With a path, save appears at once, and history
         // buttons appear only after the bitmap loads.
         this.setButtonVisibility(true, false, false);
      } else {
         this.setButtonVisibility(true, false, true);
         this.loadBitmap(path, (bitmap) -> {
            this.stickerPreview.setBitmap(bitmap);
            this.setButtonVisibility(true, true, true);
            this.refreshState();
            // Layers are reset before the first confirm, so the initial bean state holds only the
            // plain image.
            this.stickerPreview.refresh();
            BackgroundLayerElement item = this.stickerPreview.createBackgroundElement("");
            this.menuRegistry.getHistoryCallback().elementMask = ElementMask.fromBackground(item);
         });
      }

   }

   public final void loadBitmap(final String path, final CameraEditPresenter.LoadCallback callback) {
      Task.call(() -> {
         Bitmap bitmap = null;
         try {
            Point screenSize = DisplayUtils.getScreenSize(this.stickerPreview.getContext());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // SIZE_ORIGINAL remains when neither branch applies, so Glide loads the image at full
            // size.
            int width = Target.SIZE_ORIGINAL;
            int height = Target.SIZE_ORIGINAL;
            // Images wider than 1.5x the screen width are scaled down to that width
            int maxWidth = screenSize.x * 3 / 2;
            // The widened width is stored back into screenSize so the next comparison uses the
            // 1.5x limit, not the raw screen width.
            screenSize.x = maxWidth;
            if (options.outWidth > screenSize.x) {
               width = maxWidth;
               height = options.outHeight * maxWidth / options.outWidth;
            } else if (options.outHeight > screenSize.y) {
               height = options.outHeight;
               width = options.outWidth * height / options.outHeight;
            }

            // Both Glide caches are bypassed, so each load reads the file again and never returns
            // a shared cached bitmap.
            RequestBuilder builder = (RequestBuilder) Glide.with(this.stickerPreview.getContext()).asBitmap().load(path).diskCacheStrategy(DiskCacheStrategy.NONE);
            builder = (RequestBuilder) builder.skipMemoryCache(true);
            // This blocking get() is allowed only because the task runs on the single-thread
            // executor, not on the UI thread. Any failure is swallowed and yields null.
            bitmap = (Bitmap) builder.submit(width, height).get();
         } catch (Exception e) {
         }

         return bitmap;
      }, this.executor).continueWith((task) -> {
         Bitmap result = task.getResult();
         if (result != null) {
            // The result is copied into a mutable ARGB_8888 bitmap so later edits can draw on it
            // without touching Glide's bitmap. A failed load reaches the callback as null.
            callback.onLoaded(result.copy(Bitmap.Config.ARGB_8888, true));
         } else {
            callback.onLoaded(null);
         }

         return null;
      }, Task.UI_THREAD_EXECUTOR);
   }

   public final void applyBean(NodeResult result, boolean undo) {
      if (result != null) {
         // Only type 101 results carry a BackgroundChange. Other types are ignored.
         if (result.type == 101) {
            BackgroundChange change = result.background;
            // Undo restores the state from before the change, and redo applies the state after it.
            ElementMask state = undo ? change.oldElement : change.newElement;
            this.menuRegistry.getHistoryCallback().elementMask = state;
            // the sliders change the shown values in place: the step keeps its own
            photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments shown = state.background.imageAdjustments;
            this.stickerPreview.setEditRendererBean(shown == null ? null : shown.copy());
            // An open slider is re-synced so its position matches the restored renderer values.
            if (this.filterPanel.getActivePage() instanceof SliderView) {
               ((SliderView)this.filterPanel.getActivePage()).updateFromBean(state.background.imageAdjustments);
            }

            this.refreshState();
         }

      }
   }

   public void requestBitmap(boolean clearBackground, BitmapCallback callback, int delay) {
      // The render is posted on the preview view, so it runs on the UI thread after the delay.
      this.stickerPreview.postDelayed(() -> {
         callback.onBitmap(this.stickerPreview.getStickerLayout().renderBitmap(clearBackground));
      }, (long)delay);
   }

   public final void saveImage(boolean silent) {
      // ClickGuard rejects rapid repeat taps before any save work starts.
      if (ClickGuard.allow()) {
         if (!this.saving) {
            // Storage state 2 stops the save with a toast, and no bitmap is rendered.
            if (StorageUtils.getStorageStatus() == 2) {
               ToastUtils.show(this.rootView.getContext(), R.string.a_9);
            } else {
               this.saving = true;
               // Two renders are chained. The first includes the watermark and becomes the file
               // written by saveResultBitmap. The second leaves it out and goes to the cache.
               // Both paths reach the host together on the UI thread.
               this.requestBitmap(true, (clearedBitmap) -> {
                  this.requestBitmap(false, (fullBitmap) -> {
                     Task.callInBackground(() -> {
                        String path = this.saveResultBitmap(clearedBitmap);
                        this.savedPath = ImageCache.saveToCache(this.activity, fullBitmap, false);
                        // The flag is reset on the background thread, before onSaved runs.
                        this.saving = false;
                        return path;
                     }).continueWith((task) -> {
                        this.editorHost.onSaveResult(task.getResult(), this.savedPath);
                        return null;
                     }, Task.UI_THREAD_EXECUTOR);
                  }, 0);
               }, 0);
            }
         }

      }
   }

   public void logEvent(String event) {
      StatEvents.logChainStat("camera_edit_page", event, null, null, null);
   }

   public View.OnTouchListener compareTouchListener = (view, event) -> {
      // Masking with 255 drops the pointer index. 0 is ACTION_DOWN and 1 is ACTION_UP. The
      // original image shows only while a finger is held down. 3 is ACTION_CANCEL, which also
      // leaves preview mode.
      switch(event.getAction() & 255) {
      case 0:
         stickerPreview.setPreviewMode(true);
         CameraEditPresenter.this.logEvent("comparison");
         break;
      case 1:
      case 3:
         stickerPreview.setPreviewMode(false);
      }

      return true;
   };

   public View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         switch(view.getId()) {
         case R.id.ais:
            NodeResult redoResult = CameraEditPresenter.this.menuRegistry.getHistoryCallback().redo();
            CameraEditPresenter.this.applyBean(redoResult, false);
            CameraEditPresenter.this.logEvent("redo");
            break;
         case R.id.amz:
         case R.id.an3:
            // Save works only after a background bitmap has loaded.
            if (CameraEditPresenter.this.stickerPreview.getBackgroundBitmap() != null) {
               CameraEditPresenter.this.saveImage(false);
               CameraEditPresenter.this.logEvent("save");
            }
            break;
         case R.id.action_back:
            // The host exit runs only when onBackPressed allows it.
            if (CameraEditPresenter.this.onBackPressed() && CameraEditPresenter.this.editorHost != null) {
               CameraEditPresenter.this.editorHost.onComplete();
            }
            break;
         case R.id.b4i:
            NodeResult undoResult = CameraEditPresenter.this.menuRegistry.getHistoryCallback().undo();
            CameraEditPresenter.this.applyBean(undoResult, true);
            CameraEditPresenter.this.logEvent("undo");
         }

      }
   };

   /**
    * With cutout allowed, the JPEG goes to a temporary file and the gallery is not updated.
    * Otherwise it is written as a normal image file, registered through MediaSaver, and announced
    * to the media scanner.
    */
   public final String saveResultBitmap(Bitmap bitmap) {
      String path;
      if (this.isCutoutAllowed) {
         path = StorageUtils.createCacheImagePath(this.activity, ".jpg");
         BitmapUtils.saveBitmap(bitmap, path, 100);
      } else {
         path = StorageUtils.createImageFilePath(this.activity, ".jpg");
         BitmapUtils.saveBitmap(bitmap, path, 100);
         File file = new File(path);
         MediaSaver.savePng(file, this.activity, bitmap.getWidth(), bitmap.getHeight(), 0);
         this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
      }
      return path;
   }

   public interface LoadCallback {
      void onLoaded(Bitmap bitmap);
   }
}
