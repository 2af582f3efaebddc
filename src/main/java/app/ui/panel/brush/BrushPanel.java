/*
 * A brush panel that sends its controls to a FilterListener held in data. A two-tab bar switches
 * between paint mode (HAND, colour list shown) and erase mode (ERASER, list hidden). A SeekBar
 * sets the brush size, and a horizontal list of colour swatches picks the paint colour.
 * onViewReady wires the views, runs initTabs and then pushes starting values (ready, size, colour,
 * mode) to data. initTabs must come first because it fills defaultColor.
 */
package app.ui.panel.brush;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.x.t.ctl;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.anim.AnimationHelper;
import app.ad.edit.core.tools.listener.FilterListener;
import app.editor.graphics.mask.brush.StickerShape;
import app.ad.edit.core.gesture.MaskBrushTools;
import app.page.BasePage;
import app.section.Section;
import app.ui.dialog.impl.TabItem;
import c.x.t.TabSelectListener;
import app.ad.util.DisplayUtils;

public class BrushPanel extends BasePage<FilterListener> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Holds the tab bar found in onViewReady. Until then it is null, so init must not run earlier.
     */
    public ctl tabLayout;
  
    public ColorAdapter colorAdapter;

   /**
    * First entry of the colour array, set in initTabs and sent as the starting colour.
    */
   public int defaultColor;
    public RecyclerView recyclerView;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.j8:
                AnimationHelper.animateDownOut(view, () -> {
                    if (data != null) {
                        data.close();
                    }
                });
                break;
            case R.id.amz:
                if (data != null) {
                    data.refresh();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // scale the progress percentage to the inner size, with a minimum of 4
        int size=(progress* StickerShape.iconInnerSize/100+4);
        if(data != null){
            data.onStrength(size);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if(data != null){
            data.beginSeek();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(data != null){
            data.endSeek();
        }
    }

    @Override
    public void onResume() {
        AnimationHelper.animateUpIn(view);
    }

    @Override
    public int getMinDragHeight(View view) {
        return DisplayUtils.dpToPx(view.getContext(), 180);
    }

    @Override
    public void init() {
        // Returns the view to the paint tab with the colour list showing. Only the tab bar's own
        // listener sends the mode to data.
        tabLayout.setCurrentTab(0);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewReady() {
        View closeView = view.findViewById(R.id.j8);
        View btnOk = view.findViewById(R.id.amz);
        tabLayout = view.findViewById(R.id.f0);
        SeekBar seekBar = view.findViewById(R.id.ap8);
        seekBar.setOnSeekBarChangeListener(this);

        recyclerView = view.findViewById(R.id.aac);
     

        btnOk.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Must run before the data block below, or onIndex would send defaultColor while it is
        // still 0.
        initTabs();

        if(data != null){
            data.onPanelReady();
            data.onStrength(10);
            data.onIndex(defaultColor);
            // The seek listener is already attached, so if the bar's progress changes here,
            // onProgressChanged also sends the scaled size after the raw value 10 sent above.
            seekBar.setProgress(10);
            data.onSeekBarAdjuster(MaskBrushTools.SeekBarAdjuster.HAND);
        }
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
    }

    public final void initTabs() {
        ArrayList<TabItem> list = new ArrayList<>();
        Resources res = view.getContext().getResources();
        list.add(new TabItem(1,res.getString(R.string.rv), 0, 0));
        list.add(new TabItem(2,res.getString(R.string.d7), 0, 0));
        tabLayout.setTabData(list);


        int [] colors=res.getIntArray(R.array.f);
        // An empty colour array makes this index throw.
        defaultColor=colors[0];
        colorAdapter = new ColorAdapter();
        // The adapter keeps the listener passed here. If data is null at this point, swatch taps
        // report to no one.
        colorAdapter.setListener(data);
        colorAdapter.setColors(colors);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(colorAdapter);
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // first tab paints with the colour list, the other erases
                if(position == 0){
                    if (data != null) {
                        data.onSeekBarAdjuster(MaskBrushTools.SeekBarAdjuster.HAND);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    if (data != null) {
                        data.onSeekBarAdjuster(MaskBrushTools.SeekBarAdjuster.ERASER);
                    }
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.a1_;
    }




    /**
     * Lists one swatch per colour with a single view type. selectedIndex starts at 0, so the first
     * swatch is shown selected, matching defaultColor.
     */
    public static class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.AdConfigProxy> {
    public List<Integer> colors;


    public FilterListener listener;
    public int selectedIndex;

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public AdConfigProxy onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a1e, parent, false);
        return new AdConfigProxy(view);
    }

    /**
     * Clears and refills the same list instead of replacing it. It does not notify the adapter, so
     * initTabs calls it before setAdapter.
     */
    public void setColors(int [] colors){
       if(this.colors == null){
           this.colors = new ArrayList<>();
       }
       this.colors.clear();
       for (int color : colors) {
           this.colors.add(color);
       }
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AdConfigProxy holder, int position) {
        holder.bind(position,colors.get(position));
    }

    @Override
    public int getItemCount() {
        if (colors == null) {
            return 0;
        }
        return colors.size();
    }

    /**
     * A non-static inner class, so it can reach the adapter's selectedIndex, listener and
     * notifyDataSetChanged.
     */
    public class AdConfigProxy extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView colorView;
        public ImageView selectedView;
        public int colorValue;


        public AdConfigProxy(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.zy);
            selectedView = itemView.findViewById(R.id.zw);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the adapter index set in bind. For example, tapping the third swatch sets
            // selectedIndex to 2, and the full rebind leaves only that swatch's selectedView
            // selected.
            selectedIndex = (int) v.getTag();
            notifyDataSetChanged();
            if(listener != null){
                // colorValue comes from this holder's latest bind, which is the tapped swatch's
                // colour.
                listener.onIndex(colorValue);
            }
        }

        public void bind(int index,int color) {
            colorView.setBackgroundColor(color);
            itemView.setTag(index);
            colorValue=color;
            selectedView.setSelected(selectedIndex == index);
        }
    }
}
}
