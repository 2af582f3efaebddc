/*
 * Shows a vertical blur control panel: a slider row above a horizontal list of four blur modes.
 * Slider progress, drag start and stop, and mode picks all go to the one BlurListener set through
 * setBlurListener. Each callback checks first whether that listener is null. Picking a mode runs
 * three steps in order: it reports an event, hides the slider row for type 0 (showing it for any
 * other type), then calls onTypeSelected. The slider row's touch listener widens the slider's hit
 * area. resetView puts the list back at index 1 and the slider back at defaultProgress.
 */
package app.share;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.stats.bridge.EventReportKt;
import app.camera.effect.panel.EffectOption;
import app.ui.option.adapter.OptionAdapter;

public final class BlurPanel extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Receives the panel's events. onProgress fires for every progress change, whether from the
     * user or from code, because onProgressChanged ignores fromUser.
     */
    public interface BlurListener {
        void onProgress(int progress);

        void onTypeSelected(int type);

        void onStartTracking();

        void onStopTracking();
    }

    /**
     * The slider value set when the view is built and set again by resetView.
     */
    public final int defaultProgress = 13;
    /**
     * Assigned only at the end of initView, after the list is attached; resetView checks it for
     * null.
     */
    public OptionAdapter adapter;
    public BlurListener blurListener;

    public BlurPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Builds the options with types 0, 1, 101 and 102 in that order. A type's list index is its
     * adapter position, so the index 1 used by setSelectedPosition and selectItem depends on this
     * order.
     */
    private List<EffectOption> getBlurList() {
        List<EffectOption> list = new ArrayList<>();

        EffectOption effectOption = new EffectOption();
        effectOption.setIconRes(R.drawable.a8r);
        effectOption.setLabel(getResources().getString(R.string.aaf));
        effectOption.setType(0);
        list.add(effectOption);

        effectOption = new EffectOption();
        effectOption.setIconRes(R.drawable.a8m);
        effectOption.setLabel(getResources().getString(R.string.y5));
        // Type 1 starts selected, which matches setSelectedPosition(1) below and the index resetView
        // returns to.
        effectOption.setSelected(true);
        effectOption.setType(1);
        list.add(effectOption);

        effectOption = new EffectOption();
        effectOption.setIconRes(R.drawable.a8o);
        effectOption.setLabel(getResources().getString(R.string.eh));
        effectOption.setType(101);
        effectOption.setEnabled(true);
        list.add(effectOption);

        effectOption = new EffectOption();
        effectOption.setIconRes(R.drawable.a8n);
        effectOption.setLabel(getResources().getString(R.string.a19));
        effectOption.setType(102);
        effectOption.setEnabled(true);
        list.add(effectOption);
        return list;
    }

    /**
     * Runs from the constructor, before setBlurListener can be called. Its setProgress therefore
     * finds blurListener null and reports nothing.
     */
    public final void initView() {
        inflate(getContext(), R.layout.xc, this);
        setOrientation(VERTICAL);

        ((LinearLayout) findViewById(com.filter.camera.lite.R.id.rl_seek_bar)).setVisibility(View.VISIBLE);
        ((SeekBar) findViewById(com.filter.camera.lite.R.id.size_seek_bar)).setProgress(defaultProgress);
        ((SeekBar) findViewById(com.filter.camera.lite.R.id.size_seek_bar)).setOnSeekBarChangeListener(this);
        ((LinearLayout) findViewById(com.filter.camera.lite.R.id.rl_seek_bar)).setOnTouchListener((v, event) -> {
            boolean handled = false;
            // Forward touches within 50px above or below the seek bar to it, moved onto its track.
            Rect seek_bar_rect = new Rect();
            ((SeekBar) findViewById(com.filter.camera.lite.R.id.size_seek_bar)).getHitRect(seek_bar_rect);
            // Accepts a band reaching 50px past each edge of the slider. For example, with a hit
            // rect from top 200 to bottom 240, touches with y from 150 to 290 are forwarded and
            // the rest are dropped.
            if (event.getY() >= (seek_bar_rect.top - 50) && event.getY() <= (seek_bar_rect.bottom + 50)) {
                // The y is pinned to the middle of the hit rect, here 200 + 40 / 2 = 220, so the
                // touch lands on the track whatever its height within the band.
                float faked_y = seek_bar_rect.top + seek_bar_rect.height() / 2f;
                // Subtracts the slider's left edge, then clamps to 0 through its width so touches
                // past either end pin the thumb at that end. With left 40 and width 600, x 20
                // gives -20 and becomes 0, and x 700 gives 660 and becomes 600.
                float faked_x = event.getX() - seek_bar_rect.left;
                if (faked_x < 0f) {
                    faked_x = 0f;
                } else if (faked_x > seek_bar_rect.width()) {
                    faked_x = seek_bar_rect.width();
                }
                // Copying the down time, event time and action keeps the slider in the same
                // gesture phase, so down, move and up still start, move and stop its tracking.
                MotionEvent faked = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                        faked_x, faked_y, event.getMetaState());
                handled = ((SeekBar) findViewById(com.filter.camera.lite.R.id.size_seek_bar)).onTouchEvent(faked);
                // The event came from MotionEvent.obtain and goes back to the pool once the slider
                // has handled it.
                faked.recycle();
            }
            // Touches outside the band return false, so the row does not consume them.
            return handled;
        });

        ((RecyclerView) findViewById(com.filter.camera.lite.R.id.recycler_list))
                .setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        OptionAdapter adapterInstance = new OptionAdapter(getContext(), getBlurList());
        // Index 1 matches the option already marked selected in getBlurList.
        adapterInstance.setSelectedPosition(1);
        adapterInstance.setListener(option -> {
            // The report runs before the slider row changes and before the listener hears of the
            // new type.
            reportTabSelected(option);
            ((LinearLayout) findViewById(com.filter.camera.lite.R.id.rl_seek_bar))
                    .setVisibility(option.getType() == 0 ? View.GONE : View.VISIBLE);
            BlurListener listener = blurListener;
            if (listener != null) {
                listener.onTypeSelected(option.getType());
            }
        });
        ((RecyclerView) findViewById(com.filter.camera.lite.R.id.recycler_list)).setAdapter(adapterInstance);
        adapter = adapterInstance;
    }

    public final void setBlurListener(BlurListener listener) {
        blurListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BlurListener listener = blurListener;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        BlurListener listener = blurListener;
        if (listener != null) {
            listener.onStartTracking();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        BlurListener listener = blurListener;
        if (listener != null) {
            listener.onStopTracking();
        }
    }

    /**
     * Maps the four known types to tab ids. Any other type returns before anything is reported.
     */
    public final void reportTabSelected(EffectOption option) {
        String tabId;
        switch (option.getType()) {
            case 0:
                tabId = "original";
                break;
            case 1:
                tabId = "gaussian";
                break;
            case 101:
                tabId = "circle";
                break;
            case 102:
                tabId = "line";
                break;
            default:
                return;
        }
        // The mask marks which arguments take their default values.
        EventReportKt.reportDetailEventDefault("edit_portrait_function", null, null, "tab_blur", null, null, null, null, tabId,
                null, null, null, null, null, null, null, null, 130806, null);
    }

    /**
     * Shows the slider row again, since picking type 0 may have hidden it. If the slider was not
     * at defaultProgress, setProgress also sends onProgress to the listener.
     */
    public final void resetView() {
        OptionAdapter optionAdapter = adapter;
        if (optionAdapter != null) {
            // Moves the selection back to index 1, type 1. notifyDataSetChanged then redraws every
            // row with the new selection.
            optionAdapter.selectItem(1);
            optionAdapter.notifyDataSetChanged();
        }
        ((LinearLayout) findViewById(com.filter.camera.lite.R.id.rl_seek_bar)).setVisibility(View.VISIBLE);
        ((SeekBar) findViewById(com.filter.camera.lite.R.id.size_seek_bar)).setProgress(defaultProgress);
    }
}
