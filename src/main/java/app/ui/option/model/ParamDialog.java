/*
 * A page for picking one option from one of two string-array lists, chosen by isFirstMode, and for
 * adjusting a progress value; both are reported through the MenuCallback held in data. onInitView
 * finds the views and calls data.onReady. bindParams then loads the current EffectParams from data
 * into the selector and seek bar, and installs listeners that write back into the shared params
 * and call onParamsChanged. When the bound item's id matches AdapterMap, a tip popup appears on
 * the tip icon, and message 2 on the main-thread handler dismisses it three seconds later.
 * onDestroy dismisses the tip, drops that message and detaches both listeners.
 */
package app.ui.option.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

import java.util.Arrays;
import java.util.List;

import app.share.OptionSelectView;
import app.share.ParamSeekBar;

import ads.cache2.CounterPrefs;
import app.camera.shape.Dismissible;
import app.config.AdapterMap;
import app.model.MenuItem;
import app.page.BasePage;
import app.menu.listener.MenuCallback;
import app.util.DimensionUtil;

/**
 * 参数配置对话框。
 * 提供选项选择和滑动条调节。
 * Parameter setting dialog with option list and seek bar, extends {@code BasePage}.
 */
public class ParamDialog extends BasePage<MenuCallback> implements View.OnClickListener {

    /**
     * Picks which option array getOptionNames loads and which selection EffectParams stores.
     */
    public boolean isFirstMode;
    public ParamSeekBar seekBar;
    public TextView titleView;
    public ImageView tipIcon;
    public OptionSelectView selectView;
    /**
     * Shared by both listeners and created on the first change when data returns none.
     */
    public EffectParams params;
    public View panelView;
    /**
     * Last tip popup built by showTip, kept so the handler and onDestroy can dismiss it.
     */
    public Dismissible dismissible;

    /**
     * 构造器。
     * Builds dialog with mode flag.
     *
     * @param isFirstMode 首行模式标志
     */
    public ParamDialog(boolean isFirstMode) {
        this.isFirstMode = isFirstMode;
    }

    /**
     * Runs on the main looper; only message 2 is handled, and it dismisses the tip if one was
     * shown.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 2) {
                if (dismissible != null) {
                    dismissible.dismiss();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // j8 is the cancel view and amz the tip icon, both wired to this listener in onInitView;
        // either does nothing when data is null.
        switch (v.getId()) {
            case R.id.j8:
                if (data != null) {
                    data.close();
                }
                break;
            case R.id.amz:
                if (data != null) {
                    data.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    public final List<String> getOptionNames() {
        String[] stringArray;
        if (isFirstMode) {
            stringArray = view.getContext().getResources().getStringArray(R.array.g);
        } else {
            stringArray = view.getContext().getResources().getStringArray(R.array.h);
        }
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove names.
        return Arrays.asList(stringArray);
    }

    public final void showTip(View anchor) {
        // An invisible anchor shows no tip and skips markShown, so the counter only counts tips
        // that are actually shown.
        if (anchor.getVisibility() != View.VISIBLE) {
            return;
        }
        CounterPrefs.markShown();
        Dismissible.Builder builder = new Dismissible.Builder(anchor.getContext());
        builder.setAnchor(anchor);
        builder.setHeight(48);
        builder.setBackgroundColor(ContextCompat.getColor(anchor.getContext(), R.color.c1));
        builder.setContentLayout(R.layout.a0e);
        builder.setTitle(R.string.ar7);
        builder.setTitlePadding(DimensionUtil.dp(13));
        builder.setCornerRadius(DimensionUtil.dp(6));
        builder.setCancelable(true);
        builder.setDimAmount(1f);
        builder.setElevation(R.dimen.dy);
        builder.setTouchOutside(true);
        builder.setShowShadow(true);
        builder.setAutoDismiss(true);
        // The new popup replaces any earlier reference, so later dismiss calls act on this one
        // only.
        dismissible = builder.build();
        dismissible.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.xi;
    }

    /**
     * 计算弹窗最大高度，约30%
     * Calculates max dialog height, about 30% of parent height.
     *
     * @param parent 父容器
     * @return 最大高度
     */
    @Override
    public int getMaxHeight(View parent) {
        // Integer math truncates: a 2000 px parent gives 600, and a 1999 px parent gives 59970 /
        // 100 = 599.
        int maxHeight = parent.getHeight() * 30 / 100;
        return maxHeight;
    }

    @Override
    public void onDestroy() {
        if (dismissible != null) {
            dismissible.dismiss();
        }
        // Removing the pending message stops the three-second dismiss from firing after teardown.
        handler.removeMessages(2);
        // Detaching the listeners stops late seek or select events from pushing params into data.
        seekBar.setOnSeekBarListener(null);
        selectView.setOnItemSelectListener(null);
    }

    @Override
    public void onInitView() {
        View cancel = view.findViewById(R.id.j8);
        tipIcon = view.findViewById(R.id.amz);
        titleView = view.findViewById(R.id.b0f);
        seekBar = view.findViewById(R.id.aft);
        panelView = view.findViewById(R.id.et);
        panelView.setVisibility(View.VISIBLE);

        tipIcon.setOnClickListener(this);
        cancel.setOnClickListener(this);

        selectView = view.findViewById(R.id.afu);
        if (data != null) {
            // onReady runs before bindParams, which reads the params from data.
            data.onReady();
        }

        bindParams();
        if (item != null && titleView != null) {
            titleView.setText(item.title);

            // The item id is compared as a string; on a match the tip is shown and set to close
            // after 3000 ms.
            if (AdapterMap.config.matches(String.valueOf(item.id))) {
                tipIcon.setImageResource(R.drawable.ali);
                showTip(tipIcon);
                handler.sendEmptyMessageDelayed(2, 3000L);
            } else {
                tipIcon.setImageResource(R.drawable.a7c);
            }
        }
    }

    @Override
    public void onBind(MenuItem item) {
        // The title is set here only when the views already exist; otherwise onInitView sets it
        // from the stored item.
        this.item = item;
        if (item != null && titleView != null) {
            titleView.setText(item.title);
        }
    }

    public final void bindParams() {
        List<String> names = getOptionNames();
        selectView.setData(names);
        // With no params, the selector keeps its default and the seek bar starts at 100.
        params = data.getParams();
        if (params != null) {
            selectView.setSelectItem(params.getIndex(isFirstMode));
            seekBar.setProgress(params.progress);
        } else {
            seekBar.setProgress(100f);
        }

        // Both listeners change the same params object and pass it back to data on every change.
        selectView.setOnItemSelectListener((i) -> {
            if (data != null) {
                if (params == null) {
                    params = new EffectParams();
                }
                params.setSelection(i, isFirstMode);
                data.onParamsChanged(params);
            }
        });
        seekBar.setOnSeekBarListener(new ParamSeekBar.OnSeekBarListener() {
            @Override
            public void onProgressChanged(float value) {
                if (data != null) {
                    if (params == null) {
                        params = new EffectParams();
                    }
                    // Fractional progress is truncated, so 42.7 is stored as 42.
                    params.progress = (int) value;
                    data.onParamsChanged(params);
                }
            }

            @Override
            public void onTouchUp() {
                if (data != null) {
                    data.onTouchUp();
                }
            }
        });
    }
}
