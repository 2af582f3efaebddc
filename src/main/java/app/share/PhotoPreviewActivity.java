/*
 * Shows device photos in a swipeable pager and returns one chosen image path to the caller as the
 * activity result. On every resume a background thread loads image paths, either the DCIM set or
 * one album bucket depending on sourceType. It then hands the list to the UI thread, which
 * rebuilds the pager and jumps back to selectedImagePath when that path is still present. The
 * media picker result only updates selectedImagePath, sourceType and the bucket fields, and the
 * reload that follows in onResume applies them.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import ads.banner.AdBanner;
import ads.banner.FeedAdAdapter;
import app.lazyload.fragment.DialogHostActivity;
import app.photo.ui.dialog.PhotoPagerAdapter;
import app.stats.bridge.StatsFacade;
import app.core.common.ui.util.ScreenShape;
import app.camera.ClickGuard;
import app.pager.transform.ZoomPageTransformer;
import app.album.model.ReadOnlyOptions;
import app.gallery.media.FileDialogUtils;
import app.widget.core.core.core.adapter.EmptyPagerAdapter;

public class PhotoPreviewActivity extends DialogHostActivity implements ViewPager.OnPageChangeListener, TapAwareViewPager.OnInterceptTouchListener {
   /**
    * Value of the "form_source" extra, logged once in onCreate when non-empty.
    */
   public String formSource;
   /**
    * Replaced by the loader only when a load returns a non-null list, and cleared in onDestroy.
    */
   public List<String> imagePaths = null;
   public PhotoPagerAdapter pagerAdapter = null;
   public TapAwareViewPager viewPager;
   public ImageView backButton;
   public TextView albumTitle;
   public TextView pageIndicator;
   public RelativeLayout bottomBar;
   public View emptyView;
   /**
    * Path kept across reloads so refreshPhotos can find its new position; set by page changes and
    * by the picker result.
    */
   public String selectedImagePath = null;
   /**
    * Read only in refreshPhotos for the first indicator text, which goToPage then overwrites.
    */
   public int index = 0;
   /**
    * 0 lists DCIM images and 1 lists the images of bucketId; any other value makes the loader
    * return nothing.
    */
   public int sourceType = 0;
   /**
    * Set together with bucketName when the picker reports an ALBUM source.
    */
   public long bucketId = 0L;
   public String bucketName = "";

   @Override
   public void finish() {
      super.finish();
      // Runs after super.finish() so the exit animation replaces the default transition.
      this.overridePendingTransition(R.anim.o, R.anim.p);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // 2304 is the request code that openMediaPicker passes to the picker.
      if (requestCode == 2304) {
         // Result from the media picker: remember the chosen image and which source to list
         if (resultCode == Activity.RESULT_OK) {
            String imagePathFromType = data.getStringExtra("fromtype");
            String returnedImagePath = data.getStringExtra("imagepath");
            // A missing "imagepath" extra keeps the earlier selection.
            if (returnedImagePath != null) {
               this.selectedImagePath = returnedImagePath;
            }

            // Comparing from the constant side also copes with a missing "fromtype" extra; any
            // other value leaves sourceType unchanged.
            if ("DCIM".equals(imagePathFromType)) {
               this.sourceType = 0;
            } else if ("ALBUM".equals(imagePathFromType)) {
               this.bucketId = data.getLongExtra("bucketID", 0L);
               this.bucketName = data.getStringExtra("bucketName");
               this.sourceType = 1;
            }
         }
      } else {
         super.onActivityResult(requestCode, resultCode, data);
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (ScreenShape.isFullScreen()) {
         this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      }

      this.formSource = this.getIntent().getStringExtra("form_source");
      // Skips logging when the extra is absent or empty.
      if (this.formSource != null && this.formSource.length() > 0) {
         StatsFacade.logStatTwo("photo_chooser", this.formSource);
      }

      this.initViews();
      this.setClickListeners();
   }

   @Override
   public int getLayoutId() {
      return R.layout.b4;
   }

   @Override
   public void onDestroy() {
      // Swap in an empty adapter before releasing the current one
      this.viewPager.setAdapter(new EmptyPagerAdapter());
      // The adapter is released only after the pager has detached from it.
      if (this.pagerAdapter != null) {
         this.pagerAdapter.release();
      }

      this.pagerAdapter = null;
      if (this.imagePaths != null) {
         this.imagePaths.clear();
      }

      // Removes both callbacks that initPager registered on the pager.
      this.viewPager.removeOnPageChangeListener(this);
      this.viewPager.setOnInterceptTouchListener(null);
      super.onDestroy();
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageSelected(int position) {
      // Position is 0-based and the indicator is 1-based, so position 2 of 10 images shows "3/10".
      this.selectedImagePath = this.getCurrentImagePath();
      this.pageIndicator.setText(String.valueOf(position + 1) + "/" + String.valueOf(this.imagePaths.size()));
      this.showBottomBar();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reloading on each resume picks up new photos and any source change made in the picker.
      this.loadImageList();
   }

   public final void initViews() {
      this.viewPager = (TapAwareViewPager)this.findViewById(R.id.i8);
      this.backButton = (ImageView)this.findViewById(R.id.i3);
      this.albumTitle = (TextView)this.findViewById(R.id.i6);
      this.pageIndicator = (TextView)this.findViewById(R.id.i7);
      this.bottomBar = (RelativeLayout)this.findViewById(R.id.ats);
      this.emptyView = this.findViewById(R.id.abl);
   }

   public final void showBottomBar() {
      this.bottomBar.setVisibility(View.VISIBLE);
   }

   @Override
   public TapAwareViewPager.TouchDirection onIntercept(float x, float y) {
      // With no images or no adapter yet, no edge is reported.
      if (this.imagePaths != null && this.imagePaths.size() != 0) {
         if (this.pagerAdapter == null) {
            return TapAwareViewPager.TouchDirection.NONE;
         } else {
            int currentItem = this.viewPager.getCurrentItem();
            // Looks up the page view whose tag equals the current position; when none matches, no
            // edge is reported.
            TouchImageView currentImageView = (TouchImageView)this.viewPager.findViewWithTag(currentItem);
            if (currentImageView == null) {
               return TapAwareViewPager.TouchDirection.NONE;
            } else {
               boolean isLeftEdge = currentImageView.isLeftEdge(x, y);
               boolean isRightEdge = currentImageView.isRightEdge(x, y);
               // Maps the two edge tests to one value: both true gives BOTH, only left gives LEFT,
               // only right gives RIGHT, neither gives NONE.
               if (isLeftEdge) {
                  return isRightEdge ? TapAwareViewPager.TouchDirection.BOTH : TapAwareViewPager.TouchDirection.LEFT;
               } else {
                  return isRightEdge ? TapAwareViewPager.TouchDirection.RIGHT : TapAwareViewPager.TouchDirection.NONE;
               }
            }
         }
      } else {
         return TapAwareViewPager.TouchDirection.NONE;
      }
   }

   public final void goToPage(int position) {
      this.viewPager.setCurrentItem(position);
      this.pageIndicator.setText(String.valueOf(position + 1) + "/" + String.valueOf(this.imagePaths.size()));
      this.showBottomBar();
   }

   public final void finishWithSelection() {
      Intent data = new Intent();
      // getCurrentImagePath can return null, so callers check it first, as onConfirmClick does.
      data.putExtra("imagepath", this.getCurrentImagePath());
      this.setResult(Activity.RESULT_OK, data);
      this.finish();
   }

   public final void openCamera() {
      // The camera screen opens only when ClickGuard.isAllowed() returns true.
      if (ClickGuard.isAllowed()) {
         Intent intent = new Intent(this, CameraActivity2.class);
         this.startActivity(intent);
      }
   }

   public final void goBack() {
      this.finish();
   }

   public final void initPager() {
      // Creating the adapter also registers the page listener, the touch callback and the zoom
      // transformer on the pager.
      if (this.pagerAdapter == null) {
         this.pagerAdapter = new PhotoPagerAdapter(this);
         this.viewPager.addOnPageChangeListener(this);
         this.viewPager.setOnInterceptTouchListener(this);
         this.viewPager.setPageTransformer(true, new ZoomPageTransformer());
      }

      // pagerAdapter is attached only when the pager has no adapter at all.
      if (this.viewPager.getAdapter() == null) {
         this.viewPager.setAdapter(this.pagerAdapter);
      }

   }

   public final void refreshPhotos() {
      // Views and the pager may only be touched on the UI thread; loadImageList already calls
      // this there, where runOnUiThread runs it at once.
      this.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            PhotoPreviewActivity.this.viewPager.setAdapter(new EmptyPagerAdapter());
            PhotoPreviewActivity.this.pagerAdapter = null;
            PhotoPreviewActivity.this.initPager();
            // Finds where the remembered path sits in the new list, e.g. paths [a, b, c] with b
            // selected gives 1, while a path that is gone yields -1 and falls back to 0.
            int currentIndex = 0;
            if (PhotoPreviewActivity.this.selectedImagePath != null && PhotoPreviewActivity.this.imagePaths != null) {
               currentIndex = PhotoPreviewActivity.this.imagePaths.indexOf(PhotoPreviewActivity.this.selectedImagePath);
            }

            if (currentIndex == -1) {
               currentIndex = 0;
            }

            // An empty or null list shows the empty view, which opens the camera when tapped.
            if (PhotoPreviewActivity.this.imagePaths != null && PhotoPreviewActivity.this.imagePaths.size() > 0) {
               PhotoPreviewActivity.this.emptyView.setVisibility(View.GONE);
               PhotoPreviewActivity.this.pageIndicator.setText(String.valueOf(PhotoPreviewActivity.this.index + 1) + "/" + String.valueOf(PhotoPreviewActivity.this.imagePaths.size()));
            } else {
               PhotoPreviewActivity.this.emptyView.setVisibility(View.VISIBLE);
            }

            // Passes the list and the start index to the adapter before the pager moves to that
            // page.
            PhotoPreviewActivity.this.pagerAdapter.setData(PhotoPreviewActivity.this.imagePaths, currentIndex);
            // Title is a fixed string for DCIM and the picked bucket name for an album.
            if (PhotoPreviewActivity.this.sourceType == 0) {
               PhotoPreviewActivity.this.albumTitle.setText(PhotoPreviewActivity.this.getString(R.string.abo));
            } else if (PhotoPreviewActivity.this.sourceType == 1) {
               PhotoPreviewActivity.this.albumTitle.setText(PhotoPreviewActivity.this.bucketName);
            }

            PhotoPreviewActivity.this.goToPage(currentIndex);
         }
      });
   }

   public final void openMediaPicker() {
      MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
      ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
      // The picker's result comes back through onActivityResult under this code.
      builder.setRequestCode(2304);
      builder.setShowCamera(true);
      builder.setMultiSelect(true);
      builder.setFromSource("photo_chooser");
      builder.setAdConfig(new FeedAdAdapter());
      builder.setAdProxy(new AdBanner());
      companion.start(this, builder.build());
   }

   /**
    * Returns null when there are no images.
    */
   public final String getCurrentImagePath() {
      if (this.imagePaths != null && this.imagePaths.size() != 0) {
         int currentItem = this.viewPager.getCurrentItem();
         // Clamps a current item past the end of a shorter list, e.g. 5 paths with item 7 gives
         // index 4.
         if (currentItem >= this.imagePaths.size()) {
            currentItem = this.imagePaths.size() - 1;
         }

         return this.imagePaths.get(currentItem);
      } else {
         return null;
      }
   }

   public final void onConfirmClick() {
      if (this.getCurrentImagePath() != null) {
         this.finishWithSelection();
      }
   }

   public final void setClickListeners() {
      // All four buttons are wired once from onCreate, after initViews has found the views.
      this.backButton.setOnClickListener((v) -> {
         this.goBack();
      });
      this.emptyView.setOnClickListener((v) -> {
         this.openCamera();
      });
      this.findViewById(R.id.i5).setOnClickListener((v) -> {
         this.openMediaPicker();
      });
      this.findViewById(R.id.i4).setOnClickListener((v) -> {
         this.onConfirmClick();
      });
   }

   public final void loadImageList() {
      (new Thread(new Runnable() {
         @Override
         public void run() {
            List<String> loadedPaths = null;
            if (PhotoPreviewActivity.this.sourceType == 0) {
               loadedPaths = FileDialogUtils.loadDcimImages(PhotoPreviewActivity.this, true);
            } else if (PhotoPreviewActivity.this.sourceType == 1) {
               loadedPaths = FileDialogUtils.loadBucketImages(PhotoPreviewActivity.this, PhotoPreviewActivity.this.bucketId);
            }

            // Copied into a final local so the inner Runnable can capture it.
            final List<String> newPaths = loadedPaths;
            PhotoPreviewActivity.this.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  // The activity may be destroyed while the load runs, and its views must not be
                  // touched then.
                  if (PhotoPreviewActivity.this.isDestroyed()) {
                     return;
                  }

                  // A null result keeps the list from the previous load.
                  if (newPaths != null) {
                     PhotoPreviewActivity.this.imagePaths = newPaths;
                  }

                  // With no images the pager is left as it is and only the empty view is shown.
                  if (PhotoPreviewActivity.this.imagePaths.size() == 0) {
                     PhotoPreviewActivity.this.emptyView.setVisibility(View.VISIBLE);
                  } else {
                     PhotoPreviewActivity.this.refreshPhotos();
                  }
               }
            });

         }
      }, "Gallery Fetch Image List")).start();
   }
}
