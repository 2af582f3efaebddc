package app.camera.core.preview.edit.crop.ratio;

import android.view.View;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.share.CropRatioView;

import app.page.BasePage;
import app.anim.AnimationHelper;
import app.section.Section;
import app.ad.util.DisplayUtils;
import app.camera.core.preview.crop.CropRatio;
import app.camera.core.preview.edit.listener.CropRatioListener;

/**
 * Crop-ratio panel: forwards confirm, close and ratio changes to the CropRatioListener in data, which
 * may be null, so every call is guarded.
 */
public class CropRatioPage extends BasePage<CropRatioListener> implements View.OnClickListener, CropRatioView.OnCropTypeChangedListener {

    public TextView titleView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.amz) {
            if (data != null) {
                data.confirm();
            }
        } else if (id == R.id.j8) {
            // Close is only sent after the slide-down animation ends, so the panel is off screen
            // before the holder reacts.
            AnimationHelper.animateDownOut(view, () -> {
                if (data != null) {
                    data.close();
                }
            });
        }
    }

    @Override
    public void onCropTypeChanged(CropRatio cropType) {
        if (data != null) {
            data.setCropType(cropType);
        }
    }

    @Override
    public void onResume() {
        AnimationHelper.animateUpIn(view);
    }

    public void onHide() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.a0y;
    }

    public int getContentWidth(View rootView) {
        return DisplayUtils.dp(rootView.getContext(), 136.0F);
    }

    @Override
    public void onViewReady() {
        View backView = view.findViewById(R.id.j8);
        View confirmView = view.findViewById(R.id.amz);
        titleView = view.findViewById(R.id.b0f);
        CropRatioView cropRatioView = view.findViewById(R.id.l4);

        confirmView.setOnClickListener(this);
        backView.setOnClickListener(this);
        cropRatioView.setOnCropTypeChangedListener(this);
        // Both the selector and the holder start at free crop, so what is shown and what is
        // applied agree from the first frame.
        cropRatioView.setCropType(CropRatio.CROP_TYPE_FREE);

        if (section != null) {
            titleView.setText(section.title);
        }

        if (data != null) {
            data.setCropType(CropRatio.CROP_TYPE_FREE);
        }
    }

    /**
     * The title is set here and in onViewReady, so it appears whether the section arrives before
     * or after the views exist.
     */
    @Override
    public void setSection(Section section) {
        this.section = section;
        if (section != null && titleView != null) {
            titleView.setText(section.title);
        }
    }
}
