/*
 * Builds a camera top bar with one item button per selector and a settings button, and swaps that
 * row for a horizontal option strip when an item with more than two options is tapped.
 * setController must run first: it stores the ModeController and calls setupViews, which inflates
 * the controller's selectors into equal-width items and creates the ModeAdapter that the strip and
 * onEnabledChanged rely on. expand and onSelectorSelected flip the expanded flag and run opposing
 * animator pairs, and each cancels the other's sets so a tap mid-animation continues from the
 * current alpha and offset. selectors and itemViews stay index-aligned so refreshItems can rebind
 * every item after a state change.
 */
package com.abc.camera.view.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.filter.core.engine.store.widget.ModeTint;
import app.camera.mode.ModeAdapter;
import app.camera.mode.ModeController;
import app.camera.mode.ModeListener;
import app.camera.mode.ModeView;
import app.camera.ui.menu.item.Selector;
import app.camera.CameraPrefs;
import app.camera.ClickGuard;
import app.stats.bridge.EventReportKt;
import app.stats.bridge.StatsFacade;
import app.share.PhotoPageActivity;

public class CameraTopMenuLayout extends ModeView implements ModeListener {
    /**
     * Static, so it holds the last color applied by any instance; together with tintApplied it
     * lets setTint skip a repeat call with the same color.
     */
    public static int tintColor;
    private boolean tintApplied;

    public Context context;
    public ModeController modeController;
    public ModeAdapter modeAdapter;

    public LinearLayout itemContainer;
    public ImageView settingsButton;
    public View panelView;
    public ImageView toggleView;
    public RecyclerView recyclerView;

    public List<Selector> selectors;
    public List<View> itemViews;
    /**
     * Set by expand and cleared by onSelectorSelected; each method returns early in the wrong
     * state, so repeated taps don't restart the animations.
     */
    public boolean expanded;

    /**
     * Selector whose options the strip shows; onEnabledChanged re-renders the toggle only while
     * this is non-null, and a collapse clears it.
     */
    public Selector activeSelector;
    /**
     * Item hidden while the strip is open; the collapse slides the panel back to its x position
     * and makes it visible again.
     */
    public View selectedItemView;

    public AnimatorSet collapseRecyclerAnimator;
    public AnimatorSet expandRecyclerAnimator;
    public AnimatorSet collapseRowAnimator;
    public AnimatorSet expandRowAnimator;
    public View spacerView;

    public CameraTopMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    public void onEnabledChanged(boolean detail) {
        // Depends on setController having run, because modeAdapter is only created in setupViews.
        modeAdapter.setCompact(detail);
        updateSettingsIcon(detail);
        if (activeSelector != null) {
            updateToggle(activeSelector);
        }
    }

    @Override
    public void setController(ModeController controller) {
        this.modeController = controller;
        // noSetting comes from ModeView; when it is set, the spacer is removed from layout before
        // the items are built.
        if (noSetting) {
            spacerView.setVisibility(GONE);
        }
        setupViews();
    }

    public final void bindItemView(View itemView, Selector selector) {
        View clickView = itemView.findViewById(R.id.qk);
        // Selectors with more than two options open the option strip, others just cycle
        clickView.setOnClickListener(v -> {
            if (selector.getOptions().size() > 2) {
                expand(itemView, selector);
            } else {
                selector.onClick();
            }
        });
        // The icon comes from the option at the selector's current index, using the selected
        // variant when isVisible is true and the unselected variant otherwise.
        if (selector.isVisible()) {
            ((ImageView)itemView.findViewById(R.id.qk)).setImageResource(selector.getOptions().get(selector.getIndex()).getIconResSelected());
        } else {
            ((ImageView)itemView.findViewById(R.id.qk)).setImageResource(selector.getOptions().get(selector.getIndex()).getIconResUnselected());
        }
        // GONE rather than INVISIBLE, so with weight 1 per item the remaining items share the row;
        // for example, four selectors with one disabled give three items a third wide each.
        if (selector.isEnabled()) {
            itemView.setVisibility(VISIBLE);
        } else {
            itemView.setVisibility(GONE);
        }
    }

    public final void setupViews() {
        settingsButton.setOnClickListener(v -> {
            if (ClickGuard.isAllowedNow()) {
                EventReportKt.reportDetailEventBasic("home_page_function", null, null, null, "settings_btn");
                StatsFacade.logStatTwo("settings","live_view");
                Intent intent = new Intent(getContext(), PhotoPageActivity.class);
                intent.putExtra("form_source", "photograph_page");
                getContext().startActivity(intent);
                // After the settings page opens, the air view is hidden and the first-click flag
                // is cleared, so neither init nor a later collapse shows it again.
                findViewById(R.id.air).setVisibility(INVISIBLE);
                if (CameraPrefs.getInstance().isFirstClickSetting()) {
                    CameraPrefs.getInstance().setFirstClickSetting(false);
                }
            }
        });
        toggleView.setOnClickListener(v -> {
            onSelectorSelected(null);
        });

        // selectors and itemViews are filled in the same order, and refreshItems indexes both with
        // one counter, so it depends on that alignment.
        selectors = modeController.getSelectors();
        itemViews = new ArrayList<>();

        for (Selector selector : selectors) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.d6, itemContainer, false);

            // Items share the row width equally
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.weight = 1;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
            bindItemView(itemView, selector);
            itemContainer.addView(itemView);
            itemViews.add(itemView);
        }

        modeAdapter = new ModeAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(modeAdapter);
        // The strip starts transparent and shifted 25 dp right, the same state a collapse ends in,
        // so the first expand animates from where later ones do.
        recyclerView.setAlpha(0);
        recyclerView.setTranslationX(dpToPx(25));
    }

    @Override
    public void onItemsLoaded(Selector selector) {
    }

    @Override
    public void refresh() {
        refreshItems();
    }

    public final void updateSettingsIcon(boolean detail) {
        if (detail) {
            settingsButton.setImageResource(R.drawable.a69);
        } else {
            settingsButton.setImageResource(R.drawable.a68);
        }
        // Tells the controller about the secondary state, then rebinds every item so the icons and
        // visibility match the controller's new state.
        modeController.setSecondary(detail);
        refreshItems();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 25 dp at density
     * 2.75 gives 68.75 + 0.5 = 69.25, so 69 px.
     */
    public int dpToPx(float dp) {
        float px = dp * getResources().getDisplayMetrics().density;
        return (int) (px + 0.5f);
    }

    public final void init() {
        FrameLayout.inflate(context, R.layout.d7, this);
        itemContainer = findViewById(R.id.qm);
        spacerView = findViewById(R.id.s2);
        settingsButton = findViewById(R.id.anv);
        // The air view stays visible only until the settings button has been clicked once.
        if (!CameraPrefs.getInstance().isFirstClickSetting()) {
            findViewById(R.id.air).setVisibility(INVISIBLE);
        }
        panelView = findViewById(R.id.qi);
        toggleView = findViewById(R.id.t1);
        recyclerView = findViewById(R.id.t2);
    }

    public void setTint(int color) {
        if (!tintApplied || color != tintColor) {
            // Before setupViews runs, itemViews is null, so only the toggle and the settings
            // button get tinted.
            int count = itemViews != null ? itemViews.size() : 0;

            if (count > 0) {
                for (View itemView: itemViews) {
                    ModeTint.applyTint(itemView.findViewById(R.id.qk), color);
                }
            }

            ModeTint.applyTint(toggleView, color);
            ModeTint.applyTint(settingsButton, color);

            tintColor = color;
            tintApplied = true;
        }
    }

    public void expand(View itemView, Selector selector) {
        if (expanded) {
            return;
        }

        expanded = true;
        activeSelector = selector;

        // Cancelling a running collapse fires its end listener, which hides the panel and nulls
        // selectedItemView. These cancels must come before selectedItemView and the panel are set
        // below, or the new item reference would be lost and the panel hidden.
        if (collapseRowAnimator != null) {
            collapseRowAnimator.cancel();
        }

        if (collapseRecyclerAnimator != null) {
            collapseRecyclerAnimator.cancel();
        }

        selectedItemView = itemView;
        itemView.setVisibility(View.INVISIBLE);
        panelView.setVisibility(View.VISIBLE);

        // Fade out the item row and settings button
        expandRowAnimator = new AnimatorSet();
        expandRowAnimator.playTogether(
                ObjectAnimator.ofFloat(itemContainer, "alpha", itemContainer.getAlpha(), 0.0f),
                ObjectAnimator.ofFloat(settingsButton, "alpha", settingsButton.getAlpha(), 0.0f));
        expandRowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                itemContainer.setVisibility(View.GONE);
                settingsButton.setVisibility(View.GONE);
                findViewById(R.id.air).setVisibility(INVISIBLE);
            }
        });
        // The duration scales with the row's remaining alpha, so a half-faded row finishes sooner:
        // alpha 1 gives 101 ms and alpha 0.4 gives 41 ms. The +1 keeps the duration above zero
        // when the row is already transparent.
        expandRowAnimator.setDuration((long)(100 * itemContainer.getAlpha()) + 1).start();

        // Slide the option strip in from the tapped item's position
        expandRecyclerAnimator = new AnimatorSet();
        // The panel starts at the tapped item's x offset and slides to 0, so the strip appears to
        // open out of that item.
        expandRecyclerAnimator.playTogether(
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 1.0f),
                ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), 0.0f),
                ObjectAnimator.ofFloat(panelView, "translationX", itemView.getX(), 0.0f)
        );
        expandRecyclerAnimator.setDuration(200).start();

        updateToggle(selector);
    }

    public final void updateToggle(Selector selector) {
        if (selector.isVisible()) {
            toggleView.setImageResource(selector.getOptions().get(selector.getIndex()).getIconResSelected());
        } else {
            toggleView.setImageResource(selector.getOptions().get(selector.getIndex()).getIconResUnselected());
        }
        modeAdapter.setSelector(selector);
    }

    @Override
    public void onSelectorSelected(Selector selector) {
        if (!expanded) {
            return;
        }
        expanded = false;

        // Cancelling a running expand fires its end listener, which sets the row and settings
        // button GONE, so the visibility restores below must come after these cancels.
        if (expandRowAnimator != null) {
            expandRowAnimator.cancel();
        }

        if (expandRecyclerAnimator != null) {
            expandRecyclerAnimator.cancel();
        }

        // A null selector, from a toggle tap or onReset, leaves the toggle icon and adapter as
        // they are.
        if (selector != null) {
            updateToggle(selector);
        }

        itemContainer.setVisibility(View.VISIBLE);
        settingsButton.setVisibility(View.VISIBLE);
        if (CameraPrefs.getInstance().isFirstClickSetting()) {
            findViewById(R.id.air).setVisibility(VISIBLE);
        }
        collapseRowAnimator = new AnimatorSet();
        collapseRowAnimator.playTogether(
                ObjectAnimator.ofFloat(itemContainer, "alpha", itemContainer.getAlpha(), 1.0f),
                ObjectAnimator.ofFloat(settingsButton, "alpha", settingsButton.getAlpha(), 1.0f)
        );
        // span grows as the settings button fades further: from alpha 0 it is 201 ms, so the row
        // waits 100 ms and fades in over 100 ms while the strip takes 201 ms. From alpha 1 it is 1
        // ms, so the delay and fade are both 0.
        long span = (long)(200 * (1.0f - settingsButton.getAlpha())) + 1;
        collapseRowAnimator.setStartDelay(span / 2);
        collapseRowAnimator.setDuration(span / 2).start();

        // Slide the option strip back towards the item it was opened from
        collapseRecyclerAnimator = new AnimatorSet();
        panelView.setVisibility(View.VISIBLE);
        // selectedItemView is non-null here because expanded was true, and expand assigns the item
        // before any later collapse can clear it.
        collapseRecyclerAnimator.playTogether(
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 0.0f),
                ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), dpToPx(25)),
                ObjectAnimator.ofFloat(panelView, "translationX", panelView.getTranslationX(), selectedItemView.getX())
        );
        collapseRecyclerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This also runs when expand cancels the collapse, so the previously hidden item
                // is shown again and the items are rebound in either case.
                panelView.setVisibility(View.GONE);
                selectedItemView.setVisibility(View.VISIBLE);
                selectedItemView = null;
                refreshItems();
            }
        });

        // Cleared before the collapse finishes, so an onEnabledChanged during the animation no
        // longer updates the toggle.
        activeSelector = null;
        collapseRecyclerAnimator.setDuration(span).start();
    }

    public final void refreshItems() {
        for (int i = 0; i < selectors.size(); i++) {
            bindItemView(itemViews.get(i), selectors.get(i));
        }
    }

    @Override
    public void onReset() {
        // Collapses the strip if it is open without changing the toggle icon, and does nothing
        // when it is already collapsed.
        onSelectorSelected(null);
    }
}
