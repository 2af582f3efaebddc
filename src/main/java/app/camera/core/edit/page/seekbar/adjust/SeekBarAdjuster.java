package app.camera.core.edit.page.seekbar.adjust;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.core.preview.CurveParams;
import app.share.HorizontalSeekBarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function3;

/**
 * 通用 SeekBar 调节器
 * <p>
 * 封装 SeekBar 与 CurveParams 之间的双向值映射逻辑
 */
public final class SeekBarAdjuster {
    // 最小值
    public float minValue = 0f;
    // 最大值
    public final float maxValue = 100f;

    // 进度条
    public HorizontalSeekBarView seekBar;
    // 曲线参数
    public CurveParams curve;
    // 改变回调, 参数: (index, value, progress)
    public Function3<? super Integer, ? super Float, ? super Float, Unit> onChange;

    /**
     * 构造
     *
     * @param seekBarView 已初始化的 HorizontalSeekBarView 引用
     */
    public SeekBarAdjuster(@NonNull HorizontalSeekBarView seekBarView) {
        this.seekBar = seekBarView;

        // 初始化 SeekBar
        this.seekBar.setMaxProgress(maxValue);
        this.seekBar.setMinProgress(minValue);
        // The bar starts at its midpoint, 50, before any curve is attached, which is value 1 on a
        // 0..2 curve.
        this.seekBar.setProgress((maxValue + minValue) / 2f);

        // 注册进度监听
        this.seekBar.setOnSeekBarListener(new HorizontalSeekBarView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(float progress) {
                // Progress events that arrive before setCurve has run are dropped, so onChange
                // never sees a value without an index.
                if (curve == null) {
                    return;
                }
                float min = curve.getMin();
                float max = curve.getMax();
                // 将 SeekBar 进度映射回实际值
                float curveRange = max - min;
                float seekRange = maxValue - minValue;
                // Linear map from the fixed 0..100 bar onto the curve range, e.g. min 0, max 2,
                // progress 25 gives 2/100*25+0 = 0.5. If the curve has min equal to max, every
                // progress maps to min.
                float value = curveRange / seekRange * (progress - minValue) + min;
                // 通知外部 (index + value + progress)
                if (onChange != null) {
                    onChange.invoke(curve.getIndex(), value, progress);
                }
            }

            @Override
            public void onStopTrackingTouch() {
                // 停止拖动时不做额外操作
            }
        });
    }

    /**
     * 获取变化回调
     *
     * @return 回调函数, 参数: (index, value, progress)
     */
    @SuppressWarnings("unchecked")
    public final Function3<Integer, Float, Float, Unit> getOnChange() {
        // Unchecked cast. A callback stored through setOnChange with wider parameter types is
        // returned as if it took exactly Integer and Float.
        return (Function3<Integer, Float, Float, Unit>) onChange;
    }

    /**
     * 设置曲线参数
     *
     * @param adjust 曲线参数
     */
    public final void setCurve(@NonNull CurveParams adjust) {
        this.curve = adjust;
        // 将实际值映射到 SeekBar 进度并更新
        float value = adjust.getValue();
        float min = adjust.getMin();
        float max = adjust.getMax();
        float seekRange = maxValue - minValue;
        float curveRange = max - min;
        // Inverse of the listener mapping, e.g. value 1.5 on 0..2 gives 100*(1.5-0)/2+0 = 75. If
        // max equals min the division by zero yields NaN or infinity.
        float progress = seekRange * (value - min) / curveRange + minValue;
        // This may fire onProgressChanged, so onChange can run with the new curve's value as soon
        // as the curve is set.
        seekBar.setProgress(progress);
    }

    /**
     * 设置变化回调
     *
     * @param onChange 回调函数, 参数: (index, value, progress)
     */
    public final void setOnChange(@Nullable Function3<? super Integer, ? super Float, ? super Float, Unit> onChange) {
        this.onChange = onChange;
    }

}
