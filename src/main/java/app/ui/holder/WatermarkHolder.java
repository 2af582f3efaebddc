/*
 * Bottom panel page for picking a watermark, driven through a WatermarkPanelListener held as data.
 * onViewReady must run first: it finds the views, wires cancel to close and the switch icon to
 * apply, shows the section title, notifies onShow, resets the guide and selection flags and calls
 * bindWatermark. bindWatermark loads the list marked with the current watermark's id and sends
 * list clicks to select; refreshWatermark only reloads the marking. setSelected swaps the switch
 * icon and, on the first selection after each onViewReady, shows a timed tip anchored to that
 * icon.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvorio.mmcameracts.R;

import app.share.WatermarkListViewLayout;
import app.util.DimensionUtil;
import app.page.BasePage;
import app.camera.shape.Dismissible;
import app.section.Section;
import app.ad.date.RewardSaveHelper;
import app.cutout.core.edit.editor.panel.WatermarkPanelListener;
import app.editor.graphics.mask.brush.layer.BitmapSticker;

public class WatermarkHolder extends BasePage<WatermarkPanelListener> implements View.OnClickListener{

    public WatermarkListViewLayout watermarkList;
    public ImageView switchIcon;
    public TextView nameText;
    public boolean guideNeeded = false;
    public Dismissible dismissible;
    public boolean selected = false;

    @Override
    public int getLayoutId() {
        return R.layout.a1w;
    }
    @Override
    public int getMinDragHeight(View view) {
        // The panel can be dragged no lower than 30% of its height; a 600 px view gives 180.
        return view.getHeight() * 30 / 100;
    }

    @Override
    public void onClick(View view) {
        // j8 closes the panel without applying; amz is the switch icon and applies the choice.
        int id=view.getId();
        if (id == R.id.j8) {
            if (data != null) {
                data.close();
            }
        } else if (id == R.id.amz) {
            if(data != null){
                data.apply();
            }
        }
    }


    @Override
    public void onViewReady() {
        View cancel = view.findViewById(R.id.j8);
        switchIcon = (ImageView) view.findViewById(R.id.amz);
        switchIcon.setImageResource(R.drawable.a7c);
        switchIcon.setOnClickListener(this);
        cancel.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.b0f);
        if(section!=null){
            nameText.setText(section.title);
        }
        watermarkList = (WatermarkListViewLayout) view.findViewById(R.id.b7m);
        if (data != null) {
            data.onShow();
        }
        // Reset on each view setup, so the tip can appear once per onViewReady.
        guideNeeded = true;
        selected = false;
        bindWatermark();
    }

    /**
     * The current selection is matched by the id of the shown watermark; with no visible watermark
     * layer, null is passed and nothing is marked.
     */
    public final void bindWatermark(){
        String selectTag = null;
        if (data != null && data.getWatermarkLayer() != null) {
            // The layer is cast to BitmapSticker, so any other layer type throws here.
            selectTag = ((BitmapSticker) data.getWatermarkLayer()).getWatermark().getId();
        }
        watermarkList.loadWatermarks(selectTag);
        // The callback must return a value; null is returned after forwarding the bean.
        watermarkList.setOnWatermarkClick(bean -> {
            if (data != null) {
                data.select(bean);
            }
            return null;
        });
    }

    @Override
    public void setSection(Section section) {
        super.setSection(section);
        // Before onViewReady nameText is null, and the title is applied there instead.
        if (this.section != null && nameText != null) {
            nameText.setText(this.section.title);
        }
    }

    /**
     * Unlike bindWatermark this checks for a missing list, so it is harmless before onViewReady,
     * and it leaves the click handler untouched.
     */
    public void refreshWatermark() {
        if (watermarkList != null) {
            String selectTag = null;
            if (data != null && data.getWatermarkLayer() != null) {
                selectTag = ((BitmapSticker) data.getWatermarkLayer()).getWatermark().getId();
            }
            watermarkList.loadWatermarks(selectTag);
        }
    }
    @Override
    public void onDetach() {

    }

    public void onRecycle() {

    }

    /**
     * switchIcon is dereferenced, so this needs onViewReady to have run.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            switchIcon.setImageResource(R.drawable.ali);
            if (guideNeeded) {
                guideNeeded = false;
                // The tip is shown after 1000 ms and dismissed at 4000 ms, so it stays about 3
                // seconds; the null check covers a tip that was skipped because the icon was not
                // visible.
                switchIcon.postDelayed(() -> {
                    showCutoutGuide(switchIcon);
                }, 1000);
                switchIcon.postDelayed(() -> {
                    if (dismissible != null) {
                        dismissible.dismiss();
                        dismissible = null;
                    }
                }, 4000);
            }
        } else {
            switchIcon.setImageResource(R.drawable.a7c);
        }
    }

    public boolean isSelected() {
        return selected;
    }
    public final void showCutoutGuide(View view) {
        // Once skipped the tip is not retried, since guideNeeded was already cleared.
        if (view.getVisibility() != View.VISIBLE)
            return;

        // The reward ad that the tip offers is loaded before the tip shows.
        RewardSaveHelper.preloadRewardGroup();
        Dismissible.Builder builder = new Dismissible.Builder(view.getContext());
        builder.anchor(view);
        builder.offset(48);
        builder.color(ContextCompat.getColor(view.getContext(), R.color.c1));
        builder.layout(R.layout.a0e);
        builder.text(R.string.aas);
        builder.margin(DimensionUtil.dipToPx(13));
        builder.padding(DimensionUtil.dipToPx(6));
        builder.cancelable(true);
        builder.alpha(1f);
        builder.dimen(R.dimen.dy);
        builder.dismissOnTouch(true);
        builder.outside(true);
        builder.style(true);
        // The built tip is kept so the delayed task in setSelected can dismiss it.
        dismissible = builder.build();
        dismissible.show();
    }
}
