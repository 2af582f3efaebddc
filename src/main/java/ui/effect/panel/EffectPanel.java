/*
 * Runs an effect-picking page made of a spiral list of materials, a selector of blend options and
 * an opacity seek bar, and reports each change to the listener held in data. onViewReady binds the
 * views, wires the selector, buttons and seek bar, then calls setupSpiral and only then sets
 * isReady. setupSpiral loads the listener's current EffectParams into the selector and bar.
 * effectParams is shared by the three handlers: each creates it if it is null and sends the whole
 * object through onParamsChanged. onDetach drops the selector listener, hides the adjust panel and
 * clears isReady.
 */
package ui.effect.panel;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import java.util.Arrays;
import java.util.List;

import app.share.ExceptionStateView;
import app.share.SpiralListView;
import app.share.HSelectView;

import app.section.Section;
import app.page.BasePage;
import app.camera.core.ui.edit.callback.EffectPanelListener;
import app.ui.option.model.EffectParams;
import app.material.adapter.EffectMaterial;
import app.material.adapter.EffectType;
import app.promotion.listener.ViewCallback;

public class EffectPanel extends BasePage<EffectPanelListener> implements View.OnClickListener, ViewCallback {

    /**
     * Replaced in setupSpiral by data.getEffectParams(), which may leave it null until a handler
     * creates a fresh one.
     */
    public EffectParams effectParams;

    /**
     * Set only at the end of onViewReady and cleared in onDetach, so spiral taps are ignored while
     * the page is being built or is closed.
     */
    public boolean isReady = false;
    /**
     * Picks the string array shown in the selector and is passed to setFromOption and
     * toOptionIndex, so selector indices and params use the same mapping.
     */
    public boolean isSimplified;
    public TextView nameText;
    public HSelectView selectView;
    public SpiralListView spiralView;
    public ExceptionStateView stateView;
    public SeekBar seekBar;
    public LinearLayout panelLayout;
    public TextView progressText;
    /**
     * Compared by reference with the tapped item to decide between toggling and showing the adjust
     * panel.
     */
    public EffectMaterial selectedItem = null;

    public EffectPanel(boolean isSimplified) {
        this.isSimplified = isSimplified;
    }

    @Override
    public void onClick(View v) {
        // Both buttons only forward to the listener and do nothing when none is attached.
        int id = v.getId();
        if (id == R.id.j8) {
            if (data != null) data.close();
        } else if (id == R.id.amz) {
            if (data != null) data.confirm();
        }
    }

    public final void setupItemList() {
        List<String> names;
        if (isSimplified) {
            names = Arrays.asList(view.getContext().getResources().getStringArray(R.array.g));
        } else {
            names = Arrays.asList(view.getContext().getResources().getStringArray(R.array.h));
        }
        selectView.setData(names);

        // Each selection rewrites the params from the chosen index, keeping the opacity the seek
        // bar set.
        selectView.setOnItemSelectListener(index -> {
            if (effectParams == null) {
                effectParams = new EffectParams();
            }
            effectParams.setFromOption(index, isSimplified);

            if (data != null) {
                data.onParamsChanged(effectParams);
            }
        });
    }

    public void dismissSpiral() {
        if (spiralView != null) {
            spiralView.dismiss();
        }
    }

    public final void setupSpiral() {
        spiralView.attachStateView(stateView, 0);

        stateView.setLayoutState(ExceptionStateView.LayoutState.LOADING);

        // The callback returns null because the spiral expects a value back; taps before isReady
        // is set are dropped.
        spiralView.setOnSpiralClick( item -> {
            if (!isReady) return null;
            // "Original" hides the adjust panel and is remembered as selected, but neither
            // onSpiralSelected nor any params change is sent.
            if ("Original".equals(item.getTitle())) {
                if (data != null) data.onOriginalSelected();

                selectedItem = item;
                panelLayout.setVisibility(View.GONE);
                return null;
            }

            // Tapping the current item again toggles the panel; any other item always shows it.
            if (item == selectedItem) {
                if (panelLayout.getVisibility() == View.VISIBLE) {
                    panelLayout.setVisibility(View.GONE);
                } else {
                    panelLayout.setVisibility(View.VISIBLE);
                }
            } else {
                panelLayout.setVisibility(View.VISIBLE);
                selectedItem = item;
            }

            if (data != null) {
                data.onSpiralSelected(item);
                if (effectParams == null) {
                    effectParams = new EffectParams();
                }
                // Fresh params (mode 0, opacity 100) get SCREEN and selector item 1 on the first
                // effect tap; setProgress(100) only fires seekListener if the bar held another
                // value.
                if (effectParams.mode == 0 && effectParams.opacity == 100) {
                    selectView.setSelectItem(1);
                    effectParams.mode = PorterDuff.Mode.SCREEN.ordinal();
                    data.onParamsChanged(effectParams);
                    seekBar.setProgress(effectParams.opacity);
                }
            }

            return null;
        });

        spiralView.setPayAdvanceMaterialClickListener(this);

        // Copies the stored params onto the controls; a changed seek bar value fires seekListener,
        // which sends the same params back through onParamsChanged.
        if (data != null) {
            effectParams = data.getEffectParams();
            if (effectParams != null) {
                int effectPosition = effectParams.toOptionIndex(isSimplified);
                selectView.setSelectItem(effectPosition);

                seekBar.setProgress(effectParams.opacity);
            }
        }
        spiralView.setCloseMenu(() -> {
            if (data != null) {
                data.close();
            }

            return null;
        });

        if (data != null) {
            // The spiral is told which material id is already chosen, so it can mark that item.
            String selectId = data.getSpiralSelectId();
            spiralView.setSpiralSelectId(selectId);
        }
    }

    @Override
    public int getMinDragHeight(View view) {
        // Drag limit is 30% of the view, e.g. a height of 1000 gives 300 (integer division).
        return view.getHeight() * 30 / 100;
    }

    @Override
    public void onDetach() {
        // The selector listener is cleared so no selection after detach reaches the params or the
        // listener.
        selectView.setOnItemSelectListener(null);
        panelLayout.setVisibility(View.GONE);
        isReady = false;
    }

    @Override
    public void onView(String resourceId, View view) {
        if (data != null) {
            // Passes this page as the ViewCallback so the listener can answer the material click.
            data.onMaterialClick(resourceId, this);
        }
    }

    @Override
    public void onViewReady() {
        View close = view.findViewById(R.id.j8);
        View confirm = view.findViewById(R.id.amz);
        nameText = view.findViewById(R.id.b0f);
        selectView = view.findViewById(R.id.uy);
        spiralView = view.findViewById(R.id.aq4);
        spiralView.setMResourceType(EffectType.EFFECTS);
        stateView = view.findViewById(R.id.ob);
        seekBar = view.findViewById(R.id.ap8);
        panelLayout = view.findViewById(R.id.a6p);
        progressText = view.findViewById(R.id.b2e);

        // Reload reruns all of setupSpiral, putting the state view back to LOADING and registering
        // the spiral handlers again.
        stateView.setReloadOnclickListener(this::setupSpiral);

        setupItemList();

        confirm.setOnClickListener(this);
        close.setOnClickListener(this);

        // Shows the bar's current value, since the label is otherwise updated only by
        // seekListener.
        progressText.setText(String.valueOf(seekBar.getProgress()));

        seekBar.setOnSeekBarChangeListener(seekListener);

        Section cfg = this.section;
        if (cfg != null) {
            nameText.setText(cfg.title);
        }

        if (data != null) {
            data.onShow();
        }

        setupSpiral();

        isReady = true;
    }

    @Override
    public void setSection(Section config) {
        this.section = config;

        // nameText is null until onViewReady runs; in that case onViewReady sets the title from config
        // itself.
        if (config != null && this.nameText != null) {
            this.nameText.setText(config.title);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a10;
    }

    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label follows every change, but params are created and sent only while a
            // listener exists.
            progressText.setText(String.valueOf(progress));
            if (data != null) {
                if (effectParams == null) {
                    effectParams = new EffectParams();
                }
                effectParams.opacity = progress;
                if (data != null) {
                    data.onParamsChanged(effectParams);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

}
