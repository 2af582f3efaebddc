/*
 * Horizontal picker of six crop ratios, each shown as a label with a 30dp icon above its text.
 * initView inflates the layout, binds each label through bindLabel and highlights the free ratio.
 * A click is mapped from the label's id to a CropRatio. selectCropType then recolors the old and
 * new labels through setCropType and tells the listener. setCropType alone recolors without
 * notifying anyone.
 */
package app.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.camera.ClickGuard;
import app.camera.core.preview.crop.CropRatio;
import app.ad.util.DisplayUtils;

public class CropRatioView extends LinearLayout implements View.OnClickListener {

    public TextView labelFree;
    public TextView label1x1, label3x4, label4x3, label9x16, label16x9;
    /**
     * Currently highlighted ratio; setCropType reads it to clear the old label before replacing
     * it.
     */
    public CropRatio cropType = CropRatio.CROP_TYPE_FREE;
    /**
     * Optional; when it is null, selection changes are not reported.
     */
    public CropRatioView.OnCropTypeChangedListener listener = null;

    public CropRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by ClickGuard are dropped before any state changes.
        if (!ClickGuard.isClickAllowed()) {
            return;
        }
        // Stays null for an id not in the switch, and then nothing changes.
        CropRatio cropRatio = null;
        switch (v.getId()) {
            case R.id.l2:
                cropRatio = CropRatio.CROP_TYPE_FREE;
                break;
            case R.id.kx:
                cropRatio = CropRatio.CROP_TYPE_1_1;
                break;
            case R.id.ky:
                cropRatio = CropRatio.CROP_TYPE_3_4;
                break;
            case R.id.kz:
                cropRatio = CropRatio.CROP_TYPE_4_3;
                break;
            case R.id.l0:
                cropRatio = CropRatio.CROP_TYPE_9_16;
                break;
            case R.id.kw:
                cropRatio = CropRatio.CROP_TYPE_16_9;
                break;
        }
        if (cropRatio != null) {
            // Clicking the label that is already selected still goes through and notifies the
            // listener again.
            selectCropType(cropRatio);
        }
    }

    public final void selectCropType(CropRatio cropRatio) {
        // Colors are updated first, so the labels already show the new selection when the listener
        // runs.
        setCropType(cropRatio);
        if (listener != null) {
            listener.onCropTypeChanged(cropRatio);
        }
    }

    public final void bindLabel(int resId, int size, int resId2) {
        // The id both finds the label and picks which field stores it; an id outside the switch is
        // still set up but kept in no field.
        TextView label = (TextView) findViewById(resId);
        switch (resId) {
            case R.id.l2:
                labelFree = label;
                break;
            case R.id.kx:
                label1x1 = label;
                break;
            case R.id.ky:
                label3x4 = label;
                break;
            case R.id.kz:
                label4x3 = label;
                break;
            case R.id.l0:
                label9x16 = label;
                break;
            case R.id.kw:
                label16x9 = label;
                break;
        }

        Drawable drawable2 = getResources().getDrawable(resId2);
        // setCompoundDrawables draws with the drawable's own bounds, so the square size-by-size
        // bounds must be set before handing it over.
        drawable2.setBounds(0, 0, size, size);
        label.setCompoundDrawables(null, drawable2, null, null);

        label.setOnClickListener(this);
    }

    public final void initView(Context context) {
        LinearLayout.inflate(context, R.layout.a0z, this);

        // Icon edge in pixels, converted from 30dp for the screen density.
        int size = DisplayUtils.dpToPx(context, 30.0F);

        bindLabel(R.id.l2, size, R.drawable.a9d);
        bindLabel(R.id.kx, size, R.drawable.a9_);
        bindLabel(R.id.ky, size, R.drawable.a9a);
        bindLabel(R.id.kz, size, R.drawable.a9b);
        bindLabel(R.id.l0, size, R.drawable.a9c);
        bindLabel(R.id.kw, size, R.drawable.a99);

        // Must come after every bindLabel call, since updateLabelColor skips labels that are not
        // bound yet. The field already holds FREE, so this clears and then re-highlights the free
        // label.
        setCropType(CropRatio.CROP_TYPE_FREE);
    }

    public void setCropType(CropRatio cropType) {
        // Clearing comes before highlighting, so choosing the current ratio again leaves it
        // highlighted.
        updateLabelColor(this.cropType, false);
        updateLabelColor(cropType, true);

        this.cropType = cropType;
    }

    public void setOnCropTypeChangedListener(CropRatioView.OnCropTypeChangedListener listener) {
        this.listener = listener;
    }

    public final void updateLabelColor(CropRatio cropType, boolean isSelect) {
        TextView selectedTv = null;
        // cropType must not be null, since a switch on a null enum throws NullPointerException.
        switch (cropType) {
            case CROP_TYPE_FREE:
                selectedTv = labelFree;
                break;
            case CROP_TYPE_1_1:
                selectedTv = label1x1;
                break;
            case CROP_TYPE_3_4:
                selectedTv = label3x4;
                break;
            case CROP_TYPE_4_3:
                selectedTv = label4x3;
                break;
            case CROP_TYPE_9_16:
                selectedTv = label9x16;
                break;
            case CROP_TYPE_16_9:
                selectedTv = label16x9;
                break;
        }
        if (selectedTv != null) {
            // Color gn marks the selected label and gy marks the others.
            selectedTv.setTextColor(getResources().getColor(isSelect ? R.color.gn : R.color.gy));
        }
    }

    public interface OnCropTypeChangedListener {
        public void onCropTypeChanged(CropRatio cropRatio);
    }

}
