/*
 * Shows a bottom panel for mask painting with two tabs: a brush tab with a horizontal list of
 * brush shapes and an eraser tab with no list. Every user action is forwarded to the
 * BitmapListener held in data: the seek bar sends start, stop and mapped size values, tab changes
 * send HAND or ERASER, and a tapped list item sends the bitmap to paint with. onViewReady must run
 * after view is inflated, because it looks up the widgets and then calls setupTabsAndAdapter,
 * which uses them. Cancel plays an exit animation before closing, and confirm asks the listener to
 * refresh.
 */
package app.brush.panel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.x.t.ctl;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.page.BasePage;
import app.anim.AnimationHelper;
import app.section.Section;
import app.camera.page.ui.SimpleTabItem;
import app.ui.dialog.impl.TabItem;
import c.x.t.TabSelectListener;
import app.ad.util.DisplayUtils;
import app.editor.graphics.mask.brush.StickerShape;
import app.ad.edit.core.tools.listener.BitmapListener;
import app.ad.edit.core.gesture.MaskBrushTools.SeekBarAdjuster;
import app.home.edit.mosaic.tool.util.PixelateBitmap;

/**
 * This producer is to adjust the brush panel.
 * It is divided into 2 panels
 *      The first panel is for selecting tool
 *          There are 10 stickers available for selection, and default is hand.
 *      The second panel is eraser (Eraser).
 *          There is no option.
 */
public class BrushPanelFragment extends BasePage<BitmapListener> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public RecyclerView recyclerView;
    public BrushAdapter adapter;
    public ctl tabLayout;
    /**
     * Pixelated copy of the listener's bitmap. It stays null until setupTabsAndAdapter runs with a
     * non-null data.
     */
    public Bitmap previewBitmap;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.j8:
                // close runs in the animation's end callback, so the panel slides fully out before
                // the listener tears it down.
                AnimationHelper.animateDownOut(view, () -> {
                    if (data != null) data.close();
                });
                break;
            case R.id.amz:
                if (data != null) data.refresh();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //recalculate the size based on the progress.
        progress = 4 + (StickerShape.iconInnerSize * progress / 100);
        if (data != null) data.onIndex(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (data != null) data.beginSeek();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (data != null) data.endSeek();
    }

    @Override
    public void onResume() {
        AnimationHelper.animateUpIn(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a1_;
    }

    @Override
    public int getMinDragHeight(View contentView) {
        // 180 dp is converted to pixels for the current screen density.
        return DisplayUtils.dpToPx(contentView.getContext(), 180);
    }

    @Override
    public void init() {
        // Returns the panel to the brush tab with its list visible each time it is initialised.
        tabLayout.setCurrentTab(0);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewReady() {
        View cancelBtn = view.findViewById(R.id.j8);
        View ackBtn = view.findViewById(R.id.amz);
        tabLayout = view.findViewById(R.id.f0);
        SeekBar seekBar = view.findViewById(R.id.ap8);
        seekBar.setOnSeekBarChangeListener(this);
        recyclerView = view.findViewById(R.id.aac);
        ackBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Must run before onBitmap below, because it is the step that fills previewBitmap; called
        // earlier, the listener would get null.
        setupTabsAndAdapter();
        if (data != null) {
            data.onBitmap(previewBitmap);
            //Default brush size 30
            data.onIndex(30);
            // If this changes the bar's value, SeekBar calls onProgressChanged with fromUser
            // false, and the mapped size then replaces the raw 30 sent just above.
            seekBar.setProgress(30);
            // Starts in brush mode to match tab 0.
            data.onSeekBarAdjuster(SeekBarAdjuster.HAND);
        }
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
    }

    public final void setupTabsAndAdapter() {
        ArrayList<TabItem> tabList = new ArrayList<>();
        Resources res = view.getContext().getResources();
        tabList.add(new SimpleTabItem(1, res.getString(R.string.s0), 0, 0));
        tabList.add(new SimpleTabItem(2, res.getString(R.string.d7), 0, 0));
        tabLayout.setTabData(tabList);

        // first one is basic, It has no icon.
        Integer[] resList = new Integer[]{0, R.drawable.aa9, R.drawable.aa_, R.drawable.aa3, R.drawable.aaa, R.drawable.aa8, R.drawable.aa4, R.drawable.aa5, R.drawable.aa6, R.drawable.aa7};
        adapter = new BrushAdapter();
        adapter.setIcons(Arrays.asList(resList));
        if (data != null) {
            //Show the pixelated bitmap
            previewBitmap = PixelateBitmap.pixelate(data.getBitmap(), null, 10);
            adapter.setOriginalBitmap(previewBitmap);
        }
        // The adapter reports brush picks to the same listener as the panel, so choosing a shape
        // goes straight to it.
        adapter.setListener(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                // Only index 0 is brush mode; any other index is treated as eraser and hides the
                // shape list.
                if (index == 0) {
                    //Change drawing mode to brush
                    if (data != null) {
                        data.onSeekBarAdjuster(SeekBarAdjuster.HAND);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    //Change drawing mode to eraser
                    if (data != null) {
                        data.onSeekBarAdjuster(SeekBarAdjuster.ERASER);
                    }
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Binds position 0 as the pixelated bitmap and every later position as a drawable resource. A
     * tap converts the chosen item into the bitmap handed to the listener.
     */
    public static class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.ItemHolder> {
        public List<Integer> icons;
        /**
         * Index of the highlighted item, shared by all holders. It starts at 0, the pixelated
         * entry.
         */
        public int selected;
        public BitmapListener listener;
        public Bitmap originalBitmap;

        public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView thumbView;
            public ImageView selectedView;
            //For basic pattern, drawable res is 0.
            public int drawableRes;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                thumbView = itemView.findViewById(R.id.zy);
                selectedView = itemView.findViewById(R.id.zw);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The tag is the adapter position stored by bindBitmap or bindResource, so this is
                // the tapped index.
                selected = (Integer) v.getTag();
                // Rebinds every row so the old item loses and the new item gains the selected
                // state.
                notifyDataSetChanged();
                if (listener != null) {
                    //The first one, use original bitmap.
                    if (selected == 0) {
                        listener.setBitmap(originalBitmap);
                    } else {
                        // The bitmap is cleared first, then a freshly rasterised brush is sent
                        // below.
                        listener.setBitmap(null);
                        //load in the resource for different brushes.
                        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                                itemView.getContext().getDrawable(drawableRes) :
                                itemView.getContext().getResources().getDrawable(drawableRes);
                        // Rasterises at the drawable's own intrinsic size, so vector and bitmap
                        // brushes keep their designed dimensions.
                        Bitmap bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
                        listener.setBitmap(bitmap);
                    }
                }
            }

            /**
             * drawableRes is left untouched here. A recycled holder may still hold an old id, but
             * onClick never reads it when the position is 0.
             */
            public void bindBitmap(int position, Bitmap bitmap) {
                itemView.setTag(position);
                thumbView.setImageBitmap(bitmap);
                selectedView.setSelected(selected == position);
            }

            public void bindResource(int position, int res) {
                itemView.setTag(position);
                thumbView.setImageResource(res);
                drawableRes = res;
                selectedView.setSelected(selected == position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A single row layout serves all items; the position-0 case is handled in
            // onBindViewHolder instead.
            return 0;
        }

        @Override
        public int getItemCount() {
            return icons == null ? 0 : icons.size();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a1e, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder h, int position) {
            // Position 0 uses originalBitmap, which stays null if no listener existed when the
            // adapter was built.
            if (position == 0) {
                //Pixelate bitmap
                h.bindBitmap(position, originalBitmap);
            } else {
                h.bindResource(position, icons.get(position));
            }
        }

        public void setOriginalBitmap(Bitmap bitmap) {
            originalBitmap = bitmap;
        }

        public void setIcons(List<Integer> icons) {
            this.icons = icons;
        }

        public void setListener(BitmapListener listener) {
            this.listener = listener;
        }
    }
}
