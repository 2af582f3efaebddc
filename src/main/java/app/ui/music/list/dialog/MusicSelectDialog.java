/*
 * Bottom-sheet page with a title, close and confirm buttons and an RGB curve editor, which
 * forwards its events to the SizeListener held in data. onViewReady finds the views, wires the
 * buttons, calls data.onViewCreated, then attaches the curve listener and resets the curve.
 * Closing plays a slide-down animation before data.close() runs.
 */
package app.ui.music.list.dialog;

import android.view.View;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.share.RgbCurveLayout;

import app.anim.AnimationHelper;
import app.page.BasePage;
import app.section.Section;
import app.ad.util.DisplayUtils;
import app.ad.edit.core.tools.listener.SizeListener;

public class MusicSelectDialog extends BasePage<SizeListener> implements View.OnClickListener{

    public View closeIcon;
    public View confirmBtn;
    public TextView titleView;
    public RgbCurveLayout rgbCurve;
    /**
     * Curve point changes reach data only while it is non-null; otherwise they are dropped.
     */
    public CurvePointsListener resultCallback = (rgbNumber, selectedPoints) -> {if (data != null) data.onPointsChanged(rgbNumber, selectedPoints);
    };

    @Override
    public void onDetach() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.xe;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.amz){
            if (data != null){
                data.onConfirm();
            }
        } else if (id == R.id.j8){
            // data.close() runs only after the slide-down animation finishes.
            AnimationHelper.animateDownOut(view, () -> {
                if (data != null){
                    data.close();
                }
            });
        }
    }

    /**
     * The listener is attached before reset(), so any point change the reset reports goes through
     * resultCallback.
     */
    public final void bindCurve(){
        rgbCurve.setITouchPointChangeListener(resultCallback);
        rgbCurve.reset();
    }

    @Override
    public int getMinDragHeight(View view) {
        // The sheet cannot be dragged below 252 dp, converted to pixels for this view's display.
        return DisplayUtils.dpToPx(view.getContext(), 252);
    }

    @Override
    public void onViewReady() {
        closeIcon = view.findViewById(R.id.j8);
        confirmBtn = view.findViewById(R.id.amz);
        titleView = view.findViewById(R.id.b0f);
        rgbCurve = view.findViewById(R.id.qh);
        confirmBtn.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // data.onViewCreated runs before bindCurve, so the curve is reset after the listener has
        // done its own setup.
        if (data != null) data.onViewCreated();

        bindCurve();
        // The title is set here and in setSection, covering an item given either before or after the
        // view exists.
        if (section != null && titleView != null) {
            titleView.setText(section.title);
        }
    }

    @Override
    public void setSection(Section item) {
        this.section = item;
        if (item != null && titleView != null) {
            titleView.setText(item.title);
        }
    }
}
