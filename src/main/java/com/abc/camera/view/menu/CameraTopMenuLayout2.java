/*
 * Provides a second top bar with close, flash and flip buttons that share one click listener,
 * which dispatches on the view id, logs stats and acts through the ModeController. setup must be
 * called before flash, flip or close do anything, because the controller and activity start null
 * and each handler checks them. refreshIcon sets the flash icon from the primary mode's current
 * option, and a flip re-evaluates flash visibility from the primary mode's enabled state. When a
 * container string has been set, each tap is also logged with it.
 */
package com.abc.camera.view.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvorio.mmcameracts.R;

import app.camera.mode.ModeController;
import app.camera.ui.menu.item.Selector;
import app.camera.ClickGuard;
import app.stats.bridge.StatsFacade;

public class CameraTopMenuLayout2 extends FrameLayout {

    public Context context;
    public ModeController modeController;
    public ImageView closeButton;
    public ImageView flashButton;
    public ImageView flipButton;
    public Activity activity;
    /**
     * Extra stats tag; a tap logs the unlock-guide event only when this is non-empty.
     */
    public String container;

    public CameraTopMenuLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public final void init() {
        FrameLayout.inflate(context, R.layout.d8, this);
        closeButton = findViewById(R.id.dn);
        flashButton = findViewById(R.id.sh);
        flipButton = findViewById(R.id.arf);

        // itemClickListener is a field initializer, which runs before this constructor body calls
        // init, so it is already non-null here.
        closeButton.setOnClickListener(itemClickListener);
        flashButton.setOnClickListener(itemClickListener);
        flipButton.setOnClickListener(itemClickListener);
    }

    /**
     * Shows the flash button when the flag is set, hides it otherwise, and refreshes its icon.
     */
    public void hideFlashButton(boolean enabled) {
        if (flashButton != null) {
            flashButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
            refreshIcon();
        }
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that ClickGuard.isAllowedWithin(500L) rejects are dropped before any id check,
            // so this one check covers all three buttons.
            if (!ClickGuard.isAllowedWithin(500L)) {
                return;
            }
            int id = v.getId();
            if (id == R.id.dn) {
                if (!TextUtils.isEmpty(container)) {
                    StatsFacade.logStatPairs("photograph_page", "fun_unlock_guide", "close", null, null, container);
                }
                StatsFacade.logStatBasic("camera_filter","back",null);
                if (activity != null) {
                    activity.finish();
                }
            } else if (id == R.id.sh) {
                // After the primary mode handles the click, refreshIcon re-reads its current index
                // so the icon matches the new option.
                if (modeController != null && modeController.getPrimaryMode() != null) {
                    modeController.getPrimaryMode().onClick();
                    refreshIcon();
                }
                if (!TextUtils.isEmpty(container)) {
                    StatsFacade.logStatPairs("photograph_page", "fun_unlock_guide", "flash", null, null, container);
                }
            } else if (id == R.id.arf) {
                if (modeController != null) {
                    Selector secondarySelector = modeController.getCameraInfoMenu();
                    if (secondarySelector != null) {
                        secondarySelector.onClick();
                    }
                    // Once the camera info menu has handled the flip, the primary mode's enabled
                    // state decides whether the flash button is shown.
                    Selector primaryMode = modeController.getPrimaryMode();
                    if (primaryMode != null) {
                        hideFlashButton(primaryMode.isEnabled());
                    }
                }
                StatsFacade.logStatBasic("camera_filter","flip",null);
                if (!TextUtils.isEmpty(container)) {
                    StatsFacade.logStatPairs("photograph_page", "fun_unlock_guide", "flip", null, null, container);
                }
            }
        }
    };


    public void setup(ModeController modeController, Activity activity) {
        this.activity = activity;
        this.modeController = modeController;
        refreshIcon();
        // With no camera info menu, the flip button is hidden, because its handler would have
        // nothing to click.
        if (this.modeController.getCameraInfoMenu() == null) {
            flipButton.setVisibility(GONE);
        }
    }

    public final void refreshIcon() {
        if (modeController == null) {
            return;
        }
        Selector primaryMode = modeController.getPrimaryMode();
        if (primaryMode == null) {
            return;
        }

        // Always uses the selected icon variant of the current option, unlike the other top bar,
        // which picks between selected and unselected.
        int index = primaryMode.getIndex();
        int res = primaryMode.getOptions().get(index).getIconResSelected();
        flashButton.setImageResource(res);
    }

    public void setContainer(String container) {
        this.container = container;
    }
}
