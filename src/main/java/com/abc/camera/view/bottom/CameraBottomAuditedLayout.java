/*
 * Builds the camera screen's bottom controls. These are a horizontal style list that slides in
 * from half a screen width to the right, and a panel whose height animates between 72dp and 120dp.
 * Tapping the effect button toggles show and hide. show shrinks the panel and slides the list in,
 * while hide slides the list out and expands the panel once the slide ends. panelShown, isShrunk
 * and the four animators are shared state, and each direction cancels its opposite first. Taps and
 * page changes go to CameraBottomListener, OnSwitchListener or OnCloseListener.
 */
package com.abc.camera.view.bottom;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import app.exit.dialog.style.StyleAdapter;
import app.ad.util.DisplayUtils;
import app.permission.PermissionHelper;
import app.stats.bridge.StatsFacade;
import app.camera.ImageTintUtils;
import app.camera.ClickGuard;
import app.camera.CameraPrefs;
import app.prefs.defaults.DefaultPrefs;

public class CameraBottomAuditedLayout extends FrameLayout {
  public OnCloseListener closeListener;
  public OnSwitchListener switchListener;
  public RecyclerView recyclerView;
  public ImageView effectButton;
  public ImageView switchButton;
  public View bottomBar;
  public View switchView;
  public ImageView toggleButton;
  public View panel;
  public View fallbackBar;
  public AnimatorSet showAnimator;
  public AnimatorSet hideAnimator;
  public StyleAdapter styleAdapter;
  /**
   * Half the screen width in pixels: the list's hidden translationX, and the divisor that scales
   * slide durations.
   */
  public int halfScreenWidth;
  /**
   * Index of the list item that show() scrolls to the screen center.
   */
  public int currentPage = 0;
  /**
   * Starts at -1 so the first dispatch of page 0 reaches the listener.
   */
  public int lastPage = -1;
  /**
   * Starts false, so the first shrink() animates from the panel's inflated height.
   */
  public boolean isShrunk;
  public int minHeight;
  public int maxHeight;
  public ValueAnimator shrinkAnimator;
  public ValueAnimator expandAnimator;
  public View hintView;
  public boolean showHint = false;

  public View multiCameraIndicator;

  public ImageView filterButton;
  public View filterIndicator;

  public boolean growOldUI;
  public CameraBottomListener listener;
  public ImageView extraIcon;



  public CameraBottomAuditedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    ImageTintUtils.getTintedDrawable(AppInfoFacade.getApplication(), R.drawable.a6p, org.lorvaria.mediation.ssp.R.color.black);
    // Must be assigned before initViews, which inflates and reads resources through mContext.
    this.mContext = context;
    initViews();
  }

  public View closeTip;
  public boolean showCloseTip = false;

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    CameraPrefs.getInstance().getCurrentMode();
    // Reaches the listener only if it is already set and the last page sent was not 0, so a
    // reattach after page 0 sends nothing.
    dispatchPageSelected(0);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }



  /**
   * For the old UI, hides the switch view and bottom bar at once; later visibility changes keep
   * them hidden while growOldUI is set.
   */
  public void setGrowOldUI(boolean growOldUI) {
    this.growOldUI = growOldUI;
    if (growOldUI) {
      switchView.setVisibility(View.INVISIBLE);
      bottomBar.setVisibility(View.INVISIBLE);
    }
  }

  public void setListener(CameraBottomListener listener) {
    this.listener = listener;
  }

  public interface CameraBottomListener {
    void onPageSelected(int page);
    void onFilterClick();
    void onSwitchClick();
  }

  public final void initViews() {
    inflate(mContext, R.layout.cs, this);
    fallbackBar = findViewById(R.id.gj);
    recyclerView = findViewById(R.id.gh);
    panel = findViewById(R.id.gi);

    effectButton = findViewById(R.id.gn);
    switchButton = findViewById(R.id.gq);
    bottomBar = findViewById(R.id.go);
    filterButton = findViewById(R.id.as3);
    switchView = findViewById(R.id.gr);
    toggleButton = findViewById(R.id.xo);
    extraIcon = findViewById(R.id.a04);

    hintView = findViewById(R.id.ajr);
    closeTip = findViewById(R.id.a7p);

    multiCameraIndicator = findViewById(R.id.akj);

    filterIndicator = findViewById(R.id.a6w);
    // The list starts transparent and shifted right by halfScreenWidth, the same end state hide()
    // leaves. This makes the first show() run the full 200ms.
    halfScreenWidth = (mContext.getResources().getDisplayMetrics().widthPixels) / 2;
    recyclerView.setTranslationX(halfScreenWidth);
    recyclerView.setAlpha(0.0f);

    // Posted so it runs after layout, when the button's global rect is valid. The right margin is
    // the screen width minus the button's right edge minus DisplayUtils.dp(mContext, 18).
    effectButton.post(() -> {
      Rect rect = new Rect();
      effectButton.getGlobalVisibleRect(rect);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) filterIndicator.getLayoutParams();
      layoutParams.rightMargin = (DisplayUtils.getScreenWidth(mContext) - rect.right - DisplayUtils.dp(mContext, 18));
      filterIndicator.setLayoutParams(layoutParams);
    });
    setupListeners();
  }

  public final void setupListeners() {
    // Set here because shrink, expand and calcPadding all divide by maxHeight - minHeight.
    minHeight = dpToPx(72);
    maxHeight = dpToPx(120);
    filterButton.setOnClickListener(v -> dispatchFilterClick());
    effectButton.setOnClickListener(v -> {
      // Without camera permission the tap does nothing.
      if (!hasCameraPermission()) return;
      if (panelShown) {
        hide();
      } else {
        StatsFacade.logStatBasic("camera_filter", "filter", null);
        // The first opening hides the indicator and saves the pref false.
        if (filterIndicator.getVisibility() == VISIBLE) {
          setFilterIndicatorVisible(false);
          DefaultPrefs.setBoolean("key_filter_indicate_show", false);
        }
        show();
      }
    });
    switchView.setOnClickListener(v -> dispatchSwitchClick());
    switchButton.setOnClickListener(v -> dispatchSwitchClick());
    toggleButton.setOnClickListener(v -> {
      // The switch callback runs only when ClickGuard.isAllowed(1000) returns true.
      if (ClickGuard.isAllowed(1000)) {
        if (switchListener != null) {
          switchListener.onSwitch();
        }
      }
    });
    closeTip.setOnClickListener(v -> {
      if (ClickGuard.isAllowed(1000)) {
        if (closeListener != null) {
          closeListener.onClose();
        }
        
      }
    });
  }

  public boolean isPanelShown() {
    return (panelShown);
  }

  public boolean panelShown;

  public void setMultiCameraIndicateShow(boolean show) {
    if (multiCameraIndicator != null) {
      multiCameraIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  public void setVisibilityWithoutTakePicBtn(int visibility) {
    if (visibility == View.VISIBLE) {
      // The list is restored only while the panel is open, so a closed list stays gone.
      if (isPanelShown()) {
        recyclerView.setVisibility(View.VISIBLE);
      }
      fallbackBar.setVisibility(View.VISIBLE);
      // With growOldUI set, the switch view and bottom bar stay hidden, and the hint and close tip
      // show instead if their flags are set.
      if (!growOldUI) {
        switchView.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
      } else {
        if(showHint){
          hintView.setVisibility(View.VISIBLE);
        }
        if (showCloseTip) {
          closeTip.setVisibility(View.VISIBLE);
          closeTip.postDelayed(() -> {
            // The tip hides after 5 seconds only if its context is a live Activity; otherwise it
            // stays visible.
            if (closeTip != null && closeTip.getContext() != null && closeTip.getContext() instanceof Activity) {
              Activity activity = (Activity) closeTip.getContext();
              if (!activity.isDestroyed() && !activity.isFinishing()) {
                closeTip.setVisibility(View.GONE);
              }
            }
          }, 5_000);
        }
      }
    } else if (visibility == View.INVISIBLE) {
      // When the panel is open the list is hidden and fallbackBar keeps its state; otherwise
      // fallbackBar is hidden. Values other than VISIBLE and INVISIBLE change nothing.
      if (isPanelShown()) {
        recyclerView.setVisibility(View.INVISIBLE);
      } else {
        fallbackBar.setVisibility(View.INVISIBLE);
      }
      switchView.setVisibility(View.INVISIBLE);
      bottomBar.setVisibility(View.INVISIBLE);
    }
  }

  public final void expand(int delay) {
    if (!isShrunk) return;
    if (shrinkAnimator != null) {
      shrinkAnimator.cancel();
    }
    isShrunk = false;
    ViewGroup.LayoutParams params = panel.getLayoutParams();
    var endHeight = maxHeight;
    var startHeight = params.height;
    // The duration scales with the distance left. At density 1 (min 72, max 120), a start height
    // of 96 gives 0.5, which is 100ms.
    var anim = ((float) (endHeight - startHeight) / (maxHeight - minHeight));
    var duration = (200 * anim);
    expandAnimator = ValueAnimator.ofInt(startHeight, endHeight);
    expandAnimator.addUpdateListener(animation -> {
      int value = (int) animation.getAnimatedValue();
      params.height = value;
      panel.setLayoutParams(params);
      panel.setPadding(0, calcPadding(value), 0, calcPadding(value));
    });
    // hide() passes its slide duration as the delay, so the panel grows after the list has left.
    expandAnimator.setDuration((int) Math.abs(duration)).setStartDelay(delay);
    expandAnimator.start();
  }

  public final void shrink() {
    if (isShrunk) return;

    if (expandAnimator != null) {
      expandAnimator.cancel();
    }

    isShrunk = true;
    ViewGroup.LayoutParams params = panel.getLayoutParams();
    var startHeight = params.height;
    var endHeight = minHeight;
    var anim = ((float) (startHeight - endHeight) / (maxHeight - minHeight));
    var duration = (200 * anim);

    // Has no start delay, unlike expand.
    shrinkAnimator = ValueAnimator.ofInt(startHeight, endHeight);
    shrinkAnimator.addUpdateListener(animation -> {
      int value = (int) animation.getAnimatedValue();
      params.height = value;
      panel.setLayoutParams(params);
      panel.setPadding(0, calcPadding(value), 0, calcPadding(value));
    });
    shrinkAnimator.setDuration((int) Math.abs(duration));
    shrinkAnimator.start();
  }

  public final int calcPadding(int value) {
    // Interpolates vertical padding linearly from 6dp at minHeight to 24dp at maxHeight. At
    // density 1 a value of 96 gives 18 * 0.5 + 6 = 15.
    var padding = dpToPx(24) - dpToPx(6);
    var offset = (float) (value - minHeight) / (maxHeight - minHeight);
    return (int) (padding * offset + dpToPx(6));
  }

  // Horizontal scroll that brings the item at the given position to the screen center
  public final int calcScrollOffset(int position) {
    // Treats each item as 72dp wide and returns a delta relative to the current scroll. At density
    // 1, width 360, position 3 and scroll 0: 216 - 180 + 36 = 72, which moves the item's center
    // (252) to x = 180.
    float offset = dpToPx(72);
    return (int) (offset * position - getContext().getResources().getDisplayMetrics().widthPixels / 2 + offset / 2) - recyclerView.computeHorizontalScrollOffset();
  }

  public void dispatchPageSelected(int page) {
    // Drops repeats of the same page and updates lastPage only when a listener received it.
    if (page != lastPage && listener != null) {
      listener.onPageSelected(page);
      lastPage = page;
    }
  }

  public void dispatchFilterClick() {
    listener.onFilterClick();
  }

  public void dispatchSwitchClick() {
    listener.onSwitchClick();
  }

  public int dpToPx(float value) {
    final float scale = getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncation rounds to the nearest pixel. 72 at density 2.625 gives 189.5,
    // which becomes 189.
    return (int) (value * scale + 0.5f);
  }

  public void show() {
    if (panelShown) return;

    // Cancelling first matters: the cancelled hide animation still runs its end callback, which
    // sets the list GONE, and the next line makes it visible again.
    if (hideAnimator != null) {
      hideAnimator.cancel();
    }
    panelShown = true;
    recyclerView.setVisibility(View.VISIBLE);
    // styleAdapter is never assigned in this class, so it must be set before show() runs.
    styleAdapter.notifyDataSetChanged();
    // The duration is proportional to the translation left. From halfScreenWidth it is 200ms, and
    // from halfway it is 100ms.
    long duration = (long) (recyclerView.getTranslationX() / halfScreenWidth * 200);
    showAnimator = new AnimatorSet();
    showAnimator.playTogether(
        ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), 0),
        ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 1.0f)
    );

    showAnimator.setDuration((int) Math.abs(duration));
    // While the panel shrinks, the list's start is delayed by its own slide duration.
    if (!isShrunk) {
      shrink();
      showAnimator.setStartDelay((int) Math.abs(duration));
    }
    showAnimator.start();

    // Posted so the scroll happens after the now visible list is laid out.
    recyclerView.post(() -> recyclerView.scrollBy(calcScrollOffset(currentPage), 0));
  }

  public void hide() {
    if (!panelShown) return;

    if (showAnimator != null) {
      showAnimator.cancel();
    }
    panelShown = false;
    // At translationX 0 this gives the full 200ms.
    float anim = ((halfScreenWidth - recyclerView.getTranslationX()) / halfScreenWidth);
    long duration = (long) (anim * 200);

    hideAnimator = new AnimatorSet();
    hideAnimator.playTogether(
        ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), halfScreenWidth),
        ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 0.0f)
    );

    hideAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE is set only when the slide ends, so the fade stays visible.
        recyclerView.setVisibility(View.GONE);
      }
    });
    hideAnimator.setDuration((int) Math.abs(duration)).start();
    expand((int) Math.abs(duration));
  }

  public final boolean hasCameraPermission() {
    return PermissionHelper.isGranted(getContext(),Manifest.permission.CAMERA);
  }

  public Context mContext;

  public void setFilterIndicatorVisible(boolean visible) {
    if (filterIndicator != null) {
      filterIndicator.setVisibility(visible ? VISIBLE : GONE);
    }
  }

  public interface OnCloseListener{

    void onClose();

  }

  public interface OnSwitchListener {
    void onSwitch();
  }

}
