/*
 * A cutout-editing panel that switches a GraffitiView between no pen, hand pen and eraser, and
 * drives the brush through two sliders, shown one at a time by a two-tab strip. The size slider
 * sets the paint size directly and reports raw progress, while the offset slider reports progress
 * shifted by 50 so its middle is zero. Both sliders report start, change and stop to a CutListener
 * with a flag saying which one moved, and save their value in preferences on release. Pen
 * selection is ignored while the panel is disabled or before setGraffitiView is called, and reset
 * restores the saved slider values.
 */
package app.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.x.t.ctl;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.ui.dialog.model.DialogItem;
import c.x.t.TabSelectListener;
import app.ui.dialog.impl.TabItem;
import app.ad.util.DisplayUtils;
import app.home.gesture.GraffitiView;
import app.rate.prefs.RateUsPrefs;

/**
 * 修图面板目前支持两个主要操作：橡皮抠图 & 手动抠图
 * Smart抠图面板
 */

public class SmartCropPanel extends FrameLayout {
    /**
     * May be null, in which case the sliders still work but no events are reported.
     */
    public CutListener cutListener;
    public ImageView noneButton;
    public ImageView handButton;
    public ImageView eraserButton;

    public View cropSubMenu;

    public ctl tabLayout;


    /**
     * Until this is set, pen selection and reset do nothing and slider changes are not applied.
     */
    public GraffitiView graffitiView;
    public SeekBar cutSizeSeekBar;
    public TextView tvProgress;
    public GradientSeekBar cutOffsetSeekBar;
    public View cutOffsetContainer;
    public View cutSizeContainer;

    /**
     * Gates only the three pen selectors; reset and the sliders ignore it.
     */
    public boolean enabled = true;


    public SmartCropPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Codes are 0 for none, 1 for hand and 2 for eraser. The selected button gets 6dp elevation
     * and the selected background, and the others go flat. The sub-menu is hidden first and shown
     * again only for hand or eraser, so selecting none hides it. For example, 2 raises the eraser
     * and shows the sub-menu. Any other value leaves all three flat and the sub-menu hidden.
     */
    private void setSmartCropSelect(int todo) {
        boolean selectNone = false;
        boolean selectHand = false;
        boolean selectEraser = false;

        switch (todo) {
            case 0:
                selectNone = true;
                break;
            case 1:
                selectHand = true;
                break;
            case 2:
                selectEraser = true;
                break;
        }
        cropSubMenu.setVisibility(INVISIBLE);
        if (selectNone) {
            noneButton.setElevation(DisplayUtils.dp2px(getContext(), 6.0F));
            noneButton.setBackgroundResource(R.drawable.pf);
        } else {
            noneButton.setElevation(0);
            noneButton.setBackgroundResource(R.drawable.pe);
        }
        if (selectHand) {
            cropSubMenu.setVisibility(VISIBLE);
            handButton.setElevation(DisplayUtils.dp2px(getContext(), 6.0F));
            handButton.setBackgroundResource(R.drawable.pf);
        } else {
            handButton.setElevation(0);
            handButton.setBackgroundResource(R.drawable.pe);
        }
        if (selectEraser) {
            cropSubMenu.setVisibility(VISIBLE);
            eraserButton.setElevation(DisplayUtils.dp2px(getContext(), 6.0F));
            eraserButton.setBackgroundResource(R.drawable.pf);
        } else {
            eraserButton.setElevation(0);
            eraserButton.setBackgroundResource(R.drawable.pe);
        }

    }

    public void setGraffitiView(GraffitiView graffitiView) {
        this.graffitiView = graffitiView;
    }

    public void setOnSeekBarProgressChangedListener(CutListener cutListener) {
        this.cutListener = cutListener;
    }

    public void setFromSource(String source) {
    }

    public final void initView(Context context) {
        inflate(context, R.layout.v8, this);
        noneButton = findViewById(R.id.xu);
        handButton = findViewById(R.id.a23);
        eraserButton = findViewById(R.id.z8);
        tvProgress = findViewById(R.id.b2e);
        // tvProgress must already be found here, because initCutControls writes the initial
        // progress text into it.
        initCutControls();
        tabLayout = findViewById(R.id.aro);

        final ArrayList<DialogItem> tabs = new ArrayList<>();
        // Tabs are added in this order, so position 0 is the size tab and position 1 the offset
        // tab in the listener below.
        tabs.add(new TabItem(1,getResources().getString(R.string.akt),0,0));
        tabs.add(new TabItem(2,getResources().getString(R.string.aa3),0,0));

        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 shows the size slider; any other position shows the offset slider.
                if (position == 0) {

                    cutSizeContainer.setVisibility(VISIBLE);
                    cutOffsetContainer.setVisibility(GONE);
                } else {
                    cutSizeContainer.setVisibility(GONE);
                    cutOffsetContainer.setVisibility(VISIBLE);
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Must be found before setSmartCropSelect, which sets its visibility.
        cropSubMenu = findViewById(R.id.a85);
        // The panel starts in the no-pen state with the sub-menu hidden. The GraffitiView's pen is
        // not touched here.
        setSmartCropSelect(0);
    }


    public void selectEraser() {
        if (!enabled) {
            return;
        }
        if (graffitiView == null) {
            return;
        }
        // The pen and the button highlight change together, and both are skipped when the panel is
        // disabled or no view is attached.
        graffitiView.setPen(GraffitiView.PenType.ERASER);
        setSmartCropSelect(2);
    }


    public void selectNone() {
        if (!enabled) {
            return;
        }
        if (graffitiView == null) {
            return;
        }
        graffitiView.setPen(GraffitiView.PenType.NONO);
        setSmartCropSelect(0);
    }

    /**
     * Unlike the pen selectors, this runs while disabled, but it still needs an attached view. The
     * tab strip goes back to position 0 and the size slider is shown explicitly. Changing a
     * slider's progress here fires its change callback with fromUser false, so the paint size and
     * the listener are updated too. A saved size of 20, for example, gives a paint size of 30.
     */
    public void reset() {
        if (graffitiView == null) {
            return;
        }
        setSmartCropSelect(0);
        tabLayout.setCurrentTab(0);
        cutSizeSeekBar.setProgress(15);
        cutOffsetSeekBar.setValue(50.0F, 50);
        cutSizeContainer.setVisibility(VISIBLE);
        cutOffsetContainer.setVisibility(GONE);
        // Read after the defaults are written, so a stored value wins. The fallbacks 15 and 50
        // equal the defaults above.
        int cutSize = RateUsPrefs.getIntPref(getContext(), "key_cut_size", 15);
        int cutOffset = RateUsPrefs.getIntPref(getContext(), "key_cut_offset", 50);
        cutSizeSeekBar.setProgress(cutSize);
        cutOffsetSeekBar.setValue(50.0F, cutOffset);

    }

    public void disable() {
        enabled = false;
    }

    public void selectHand() {
        if (!enabled) {
            return;
        }
        if (graffitiView == null) {
            return;
        }
        graffitiView.setPen(GraffitiView.PenType.HAND);
        setSmartCropSelect(1);
    }

    public void enable() {
        enabled = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initCutControls() {
        cutSizeSeekBar = findViewById(R.id.anw);
        cutSizeContainer = findViewById(R.id.akv);
        tvProgress.setText(String.valueOf(cutSizeSeekBar.getProgress()));
        cutSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (graffitiView == null) {
                    return;
                }
                tvProgress.setText(String.valueOf(progress));
                // The brush is 10 larger than the progress: progress 0 gives 10 and progress 15
                // gives 25.
                graffitiView.setPaintSize(progress + 10);
                if (cutListener != null) {
                    cutListener.onProgressChanged(progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (cutListener != null) {
                    cutListener.onStartTracking(false);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the finger lifts, not on every change.
                RateUsPrefs.setIntPref(getContext(), "key_cut_size", cutSizeSeekBar.getProgress());
                if (cutListener != null) {
                    cutListener.onStopTracking(false);
                }
            }
        });
        // Forward touches near the bar to it, with the y pinned to the bar's center and x clamped to its width
        cutSizeContainer.setOnTouchListener((view, event) -> {
            // The band reaches 50 pixels above and below the bar's hit rectangle, and x is made
            // relative to its left edge. With a rectangle at left 40 and width 600, a touch at x
            // 20 becomes 0 and a touch at x 700 becomes 600. Touches outside the band return
            // false, so the container does not consume them.
            Rect rect = new Rect();
            cutSizeSeekBar.getHitRect(rect);
            if (event.getY() >= rect.top - 50 && event.getY() <= rect.bottom + 50) {
                float y = rect.top + rect.height() / 2f;
                float x = event.getX() - rect.left;
                if (x < 0.0f) {
                    x = 0.0f;
                } else if (x > rect.width()) {
                    x = (float) rect.width();
                }
                // The copy comes from the MotionEvent pool, so it is recycled after dispatch. The
                // incoming event is left unchanged.
                MotionEvent ev = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                boolean handled = cutSizeSeekBar.onTouchEvent(ev);
                ev.recycle();
                return handled;
            }
            return false;
        });
        cutOffsetSeekBar = findViewById(R.id.ao2);
        cutOffsetContainer = findViewById(R.id.akw);
        cutOffsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The offset slider changes nothing on the view itself, yet it still reports only
                // when a view is attached.
                if (graffitiView == null) {
                    return;
                }
                if (cutListener != null) {
                    // Progress is centered on 50: 50 reports 0 and 0 reports -50.
                    cutListener.onProgressChanged(progress - 50, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (cutListener != null) {
                    cutListener.onStartTracking(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Raw progress is stored, not the centered value, and reset reads it back as raw
                // progress.
                RateUsPrefs.setIntPref(getContext(), "key_cut_offset", cutOffsetSeekBar.getProgress());
                if (cutListener != null) {
                    cutListener.onStopTracking(true);
                }
            }
        });

        // Same forwarding as the size container, aimed at the offset slider.
        cutOffsetContainer.setOnTouchListener((view, event) -> {
            Rect rect = new Rect();
            cutOffsetSeekBar.getHitRect(rect);
            if (event.getY() >= rect.top - 50 && event.getY() <= rect.bottom + 50) {
                float y = rect.top + rect.height() / 2f;
                float x = event.getX() - rect.left;
                if (x < 0.0f) {
                    x = 0.0f;
                } else if (x > rect.width()) {
                    x = (float) rect.width();
                }
                MotionEvent ev = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                boolean handled = cutOffsetSeekBar.onTouchEvent(ev);
                ev.recycle();
                return handled;
            }
            return false;
        });

    }

    /**
     * isOffset is true for events from the offset slider, whose progress arrives centered on zero,
     * and false for the size slider, whose progress is raw.
     */
    public interface CutListener {
        void onProgressChanged(int progress, boolean isOffset);

        void onStartTracking(boolean isOffset);

        void onStopTracking(boolean isOffset);
    }
}
