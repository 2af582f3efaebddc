/*
 * Shows a panel with a title taken from the section, a watermark list, a close button and a
 * confirm/toggle button whose taps are passed to data. bindViews wires the views, calls
 * data.onShow, collapses the panel and loads watermarks. refresh reloads the list. Both loads use
 * the current data's info title as the folder, or null when there is no current data. setExpanded
 * swaps the toggle icon between two drawables.
 */
package app.ui.editor.feature.watermark.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.share.WatermarkListView;

import app.section.Section;
import app.ui.holder.WatermarkHolder;

public class Layer extends WatermarkHolder {

    public WatermarkListView watermarkList;
    public ImageView toggleIcon;
    public TextView titleText;
    public boolean expanded = false;


    @Override
    public int getLayoutRes() {
        return R.layout.a0x;
    }

    @Override
    public void bindViews() {
        View closeButton = view.findViewById(R.id.j8);
        toggleIcon = view.findViewById(R.id.amz);
        // The collapsed icon is set here, and setExpanded switches it back and forth later.
        toggleIcon.setImageResource(R.drawable.a7c);
        toggleIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        titleText = view.findViewById(R.id.b0f);
        if (section != null) {
            titleText.setText(section.title);
        }
        watermarkList = view.findViewById(R.id.b7m);
        if (data != null) {
            data.onShow();
        }
        expanded = false;
        loadWatermarks();
    }

    @Override
    public void bindSection(Section item) {
        super.bindSection(item);
        // titleText is null until bindViews runs, so a section bound earlier gets its title when
        // bindViews runs.
        if (section != null && titleText != null) {
            titleText.setText(section.title);
        }
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void release() {
        if (watermarkList != null) {
            watermarkList.release();
        }
    }

    @Override
    public void refresh() {
        if (watermarkList != null) {
            String userFolder = null;
            // A null folder is passed through when data or its current entry is missing.
            if (data != null && data.getCurrentData() != null) {
                userFolder = data.getCurrentData().getInfo().title;
            }
            watermarkList.loadWatermarks(userFolder);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.j8) {
            if (data != null) {
                data.close();
            }
        } else if (id == R.id.amz) {
            if (data != null) {
                data.onConfirm();
            }
        }
    }

    private void loadWatermarks() {
        String userFolder = null;
        if (data != null && data.getCurrentData() != null) {
            userFolder = data.getCurrentData().getInfo().title;
        }
        watermarkList.loadWatermarks(userFolder);
        // A tapped watermark is forwarded to data, and nothing happens without data.
        watermarkList.setOnWatermarkClick(watermark -> {
            if (data != null) {
                data.onWatermarkSelected(watermark);
            }
            return null;
        });
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            toggleIcon.setImageResource(R.drawable.ali);
        } else {
            toggleIcon.setImageResource(R.drawable.a7c);
        }
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getPeekHeight(View view) {
        // Integer math truncates, e.g. a height of 1001 gives 30030 / 100 = 300.
        return view.getHeight() * 30 / 100;
    }
}
