/*
 * Builds a panel with a title, apply and close buttons, a horizontal list of effect options, and
 * angle and distance seek bars. Picking an option shows or hides the touch areas that drive those
 * seek bars. Seek bar changes, drags, option picks and button clicks are passed on to `data` when
 * it is present. `onViewCreated` reads `shadowParams` from `data` before calling `setupList`,
 * which restores the saved progress, visibility and selection. Only after that does it attach the
 * seek bar listeners; `onDestroy` detaches them.
 */
package app.camera.effect.panel;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.anim.AnimationHelper;
import app.menu.listener.PanelController;
import app.page.BasePage;
import app.section.Section;
import app.ui.option.adapter.OptionAdapter;

public class EffectPanel extends BasePage<PanelController> implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public TextView titleText;
    public View closeButton;
    public View applyButton;
    public RecyclerView optionList;
    /**
     * The same list instance is cleared and refilled by `buildOptions`, handed to the adapter, and
     * searched by `findOptionIndex`, so all three see the same items.
     */
    public List<EffectOption> options = new ArrayList();
    public SeekBar angleSeekBar;
    public SeekBar distanceSeekBar;
    /**
     * These wide areas stand in for their seek bars: touches on them are rewritten and sent to the
     * bar, so a drag need not start on the thin bar itself.
     */
    public View angleTouchArea;
    public View distanceTouchArea;

    @Override
    public int getLayoutId() {
        return R.layout.a0t;
    }

    @Override
    public void onViewCreated() {
        closeButton = view.findViewById(R.id.j8);
        applyButton = view.findViewById(R.id.amz);
        titleText = view.findViewById(R.id.b0f);
        optionList = view.findViewById(R.id.aip);
        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        angleSeekBar = view.findViewById(R.id.ap8);
        distanceSeekBar = view.findViewById(R.id.ap9);

        // `onBind` can run before the views exist and then skips the title, so the title is set
        // here from any section bound earlier.
        if (section != null) {
            titleText.setText(section.title);
        }
        angleTouchArea = view.findViewById(R.id.anx);
        angleTouchArea.setOnTouchListener((v, event) -> {
            Rect rect = new Rect();
            angleSeekBar.getHitRect(rect);
            // Touches are only taken within 50 pixels above or below the bar's hit rect; anything
            // outside returns false and is left to other views.
            if (event.getY() >= (rect.top - 50) && event.getY() <= (rect.bottom + 50)) {
                // 将触摸点转换到 SeekBar 范围内，y 取其垂直中心
                float y = rect.top + rect.height() / 2;
                // X is made relative to the bar's left edge and clamped to its width. For example,
                // with left 40 and width 600, a touch at x 20 gives -20, which becomes 0, the
                // start of the bar.
                float x = event.getX() - rect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }
                // A new event carries the original timing, action and meta state, so down, move
                // and up sequences still reach the seek bar as one gesture.
                MotionEvent motionEvent = MotionEvent.obtain(event.getDownTime(),
                        event.getEventTime(),
                        event.getAction(),
                        x,
                        y,
                        event.getMetaState());
                boolean handled = angleSeekBar.onTouchEvent(motionEvent);
                // The event comes from `MotionEvent.obtain`, so it is recycled once the seek bar
                // has handled it.
                motionEvent.recycle();
                return handled;
            }
            return false;
        });
        // Both touch areas start hidden; `setupList` then shows them according to the restored or
        // selected option type.
        angleTouchArea.setVisibility(View.GONE);

        distanceTouchArea = view.findViewById(R.id.any);
        distanceTouchArea.setOnTouchListener((v, event) -> {
            Rect rect = new Rect();
            distanceSeekBar.getHitRect(rect);
            // Same forwarding as the angle area, but aimed at the distance seek bar.
            if (event.getY() >= (rect.top - 50) && event.getY() <= (rect.bottom + 50)) {
                // 将触摸点转换到 SeekBar 范围内，y 取其垂直中心
                float y = rect.top + rect.height() / 2;
                float x = event.getX() - rect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > rect.width()) {
                    x = rect.width();
                }
                MotionEvent motionEvent = MotionEvent.obtain(event.getDownTime(),
                        event.getEventTime(),
                        event.getAction(),
                        x,
                        y,
                        event.getMetaState());
                boolean handled = distanceSeekBar.onTouchEvent(motionEvent);
                motionEvent.recycle();
                return handled;
            }
            return false;
        });
        distanceTouchArea.setVisibility(View.GONE);

        if (data != null) {
            data.onShow();
            // This must run before `setupList`, which uses `shadowParams` to restore the panel;
            // when `data` is null it stays unset and defaults apply.
            shadowParams = data.getParams();
        }
        setupList();
    }

    @Override
    public void onEnter() {
        AnimationHelper.animateIn(view);
    }

    @Override
    public void onDestroy() {

        if (angleSeekBar != null) {
            angleSeekBar.setOnSeekBarChangeListener(null);
        }
        if (distanceSeekBar != null) {
            distanceSeekBar.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public void onBind(Section section) {
        this.section = section;
        if (this.section == null || titleText == null) {
            return;
        }
        titleText.setText(this.section.title);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (data == null) {
            return;
        }
        switch (seekBar.getId()) {
            case R.id.ap8:
                data.setAngle(progress);
                break;
            case R.id.ap9:
                data.setDistance(progress);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.amz: {
                if (data != null) {
                    data.apply();
                }
            }
            break;
            // `data.close()` runs only in the completion callback, after the slide-out animation,
            // not right away.
            case R.id.j8: {
                AnimationHelper.animateDownOut(view, () -> {
                    if (data != null) {
                        data.close();
                    }
                });
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (data != null) {
            data.onSeekStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (data != null) {
            data.onSeekStop();
        }
    }

    public final void setupList() {
        // This needs `view` and `optionList`, so it is only valid once `onViewCreated` has found
        // them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
        optionList.setLayoutManager(layoutManager);
        List<EffectOption> items = buildOptions();
        OptionAdapter adapter = new OptionAdapter(view.getContext(), items);
        optionList.setAdapter(adapter);
        adapter.setOnItemClickListener(option -> {
            // 类型 0 隐藏两个滑条，类型 2 显示两个滑条，其余只显示角度滑条
            switch (option.getType()) {
                case 0:
                    angleTouchArea.setVisibility(View.GONE);
                    distanceTouchArea.setVisibility(View.GONE);
                    break;
                case 2:
                    angleTouchArea.setVisibility(View.VISIBLE);
                    distanceTouchArea.setVisibility(View.VISIBLE);
                    break;
                default:
                    angleTouchArea.setVisibility(View.VISIBLE);
                    distanceTouchArea.setVisibility(View.GONE);
            }
            if (data != null) {
                data.onOptionSelected(option.getType());
            }
        });
        // The saved type sets which areas show, but the angle area is set again below from the
        // list position. For example, a saved type 101 without the extra items gives position 0,
        // so the angle area is hidden even though the default branch showed it.
        if (shadowParams != null) {
            angleSeekBar.setProgress(shadowParams.angle);
            switch (shadowParams.type) {
                case 0:
                    angleTouchArea.setVisibility(View.GONE);
                    distanceTouchArea.setVisibility(View.GONE);
                    break;
                case 2:
                    angleTouchArea.setVisibility(View.VISIBLE);
                    // Distance progress is only restored for type 2, the one type that shows the
                    // distance bar.
                    distanceSeekBar.setProgress(shadowParams.distance);
                    distanceTouchArea.setVisibility(View.VISIBLE);
                    break;
                default:
                    angleTouchArea.setVisibility(View.VISIBLE);
                    distanceTouchArea.setVisibility(View.GONE);
            }
            int position = findOptionIndex(shadowParams);
            adapter.setSelected(position);
            optionList.scrollToPosition(position);
            if (position == 0) {
                angleTouchArea.setVisibility(View.GONE);
            } else {
                angleTouchArea.setVisibility(View.VISIBLE);
            }
        } else {
            // With no saved parameters, the angle bar starts at 25 and the distance bar keeps its
            // layout value.
            angleSeekBar.setProgress(25);
        }
        // Listeners are attached last, so the restoring `setProgress` calls above do not report
        // back to `data`.
        angleSeekBar.setOnSeekBarChangeListener(this);
        distanceSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Returns the first position whose option type matches, or 0 when none does. List position
     * differs from type: type 6 is at index 2 and type 2 is at index 3.
     */
    public final int findOptionIndex(ShadowParams params) {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getType() == params.type) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Fills the shared `options` list in a fixed order, marking only the first item selected, and
     * returns that same list rather than a copy.
     */
    public final List<EffectOption> buildOptions() {
        Section rear = null;
        if (data != null) {
            rear = data.getSection();
        }
        // The list is cleared first so that calling this again does not append duplicates.
        options.clear();
        EffectOption option = null;
        option = new EffectOption();
        option.setIconRes(R.drawable.a8r);
        option.setLabel(view.getContext().getString(R.string.aaf));
        option.setSelected(true);
        option.setType(0);
        options.add(option);

        option = new EffectOption();
        option.setIconRes(R.drawable.a8m);
        option.setLabel(view.getContext().getString(R.string.y5));
        option.setType(1);
        options.add(option);

        option = new EffectOption();
        option.setIconRes(R.drawable.a8p);
        option.setLabel(view.getContext().getString(R.string.a0u));
        option.setType(6);
        options.add(option);

        option = new EffectOption();
        option.setIconRes(R.drawable.a8q);
        option.setLabel(view.getContext().getString(R.string.a3l));
        option.setType(2);
        options.add(option);

        option = new EffectOption();
        option.setIconRes(R.drawable.a8t);
        option.setLabel(view.getContext().getString(R.string.agb));
        option.setType(3);
        options.add(option);

        option = new EffectOption();
        option.setIconRes(R.drawable.a8u);
        option.setLabel(view.getContext().getString(R.string.agd));
        option.setType(4);
        options.add(option);

        option = new EffectOption();
        option.setIconRes(R.drawable.a8s);
        option.setLabel(view.getContext().getString(R.string.abv));
        option.setType(5);
        options.add(option);

        // 仅在 sectionId 为 21101 时追加两项
        if (rear != null && rear.sectionId == 21101) {
            option = new EffectOption();
            option.setIconRes(R.drawable.a8o);
            option.setLabel(view.getContext().getString(R.string.eh));
            option.setEnabled(true);
            option.setType(101);
            options.add(option);

            option = new EffectOption();
            option.setIconRes(R.drawable.a8n);
            option.setLabel(view.getContext().getString(R.string.a19));
            option.setEnabled(true);
            option.setType(102);
            options.add(option);
        }
        return options;
    }

    /**
     * Set in `onViewCreated` from `data.getParams()`; null means no saved state, and `setupList`
     * then uses its defaults.
     */
    public ShadowParams shadowParams;
}
