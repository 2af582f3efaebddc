/*
 * RecyclerView adapter that lists Page items, tracks one selected item and can show a badge number
 * in place of the selected row's icon. Each holder keeps only a weak reference to the adapter and
 * reads its page and position back from tags that bind() sets on the row view. A click moves the
 * selection on the adapter, passes the page to the GuideKey, tells the OnSelectListener, then
 * posts a full refresh. The adapter also collects each created holder's icon view in itemViews.
 */
package app.camera.adjust;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.page.Page;
import app.menu.listener.GuideKey;
import app.ad.util.DisplayUtils;

// Adapter
public class MusicSelectAdapter extends RecyclerView.Adapter<MusicSelectAdapter.MusicViewHolder> {
    public GuideKey guideKey;
    public int selectedIndex;
    /**
     * -1 means no badge; bind() shows the badge only when the number is zero or more and the page
     * is selected.
     */
    public int badgeIndex = -1;
    public List<Page> pages = new ArrayList<>();
    public OnSelectListener onSelectListener;
    public Page selectedItem;
    public ArrayList<View> itemViews= new ArrayList<>();

    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a1c, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        Page page = pages.get(position);
        // Only the holder at the selected position gets the adapter's badge number; other holders
        // keep the value they already had.
        if (position == selectedIndex) {
            holder.setBadgeNumber(badgeIndex);
        }
        holder.bind(page, position);
    }
    public void setListener(OnSelectListener selectListener){
        onSelectListener = selectListener;
    }

    /**
     * Returns null when there are no pages, and the current selection when one exists; otherwise
     * it selects and marks the first page.
     */
    public Page selectDefault() {
        if (pages == null || pages.size() == 0){
            return null;
        }
        if (selectedItem != null){
            return selectedItem;
        }
        selectedIndex = 0;
        selectedItem = pages.get(selectedIndex);
        selectedItem.setSelected(true);
        return selectedItem;
    }

    public void clearSelected(){
        if (selectedItem != null) {
            selectedItem.setSelected(false);
            selectedItem = null;
        }
        // The index goes back to 0 even though no item is selected any more, and the full refresh
        // redraws every row unselected.
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    /**
     * Unlike clearSelected, this issues no refresh, and selectedIndex keeps its old value.
     */
    public void clearItems() {
        pages.clear();
        selectedItem = null;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public void addPage (Page page){
        pages.add(page);
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public int badgeNumber = -1;
        public WeakReference<MusicSelectAdapter> adapterRef;
        public MusicViewHolder(@NonNull View itemView, MusicSelectAdapter adapter) {
            super(itemView);
            // The weak reference means a holder does not keep the adapter reachable; onClick does
            // nothing once the adapter is gone.
            adapterRef = new WeakReference<>(adapter);
            icon = itemView.findViewById(R.id.zy);
            title = itemView.findViewById(R.id.b0f);
            subtitle = itemView.findViewById(R.id.b15);
            itemView.setOnClickListener(this);
            // The check stops the same icon view from being added to itemViews twice.
            if (!adapter.itemViews.contains(icon)){
                adapter.itemViews.add(icon);
            }
        }


        @Override
        public void onClick(View view) {
            MusicSelectAdapter adapter = adapterRef.get();
            if (adapter == null) return;
            // The position comes from the tag set in bind(), so a row that has never been bound
            // has no position to read here.
            int position = (int) view.getTag(R.id.b6v);
            if (adapter.selectedIndex != position){
                // Moving to a different row clears the badge, and setBadgeIndex also refreshes the
                // whole list.
                adapter.setBadgeIndex(-1);
                adapter.selectedIndex = position;
            }
            if (adapter.selectedItem != null) adapter.selectedItem.setSelected(false);
            Page item = (Page) view.getTag();
            // The clicked page becomes the selection only when a GuideKey is set; otherwise the
            // old item is only unmarked.
            if (adapter.guideKey != null){
                adapter.selectedItem = item;
                adapter.selectedItem.setSelected(true);
                adapter.guideKey.attachPage(item);
            }
            if (adapter.onSelectListener != null){
                adapter.onSelectListener.onSelect(view);
            }
            // Posting the refresh runs it after this click has finished, not during it.
            view.post(adapter::notifyDataSetChanged);
        }

        public void setBadgeNumber(int i){
            this.badgeNumber = i;
        }

        public void bind(Page page, int position) {
            icon.setImageResource(page.getSection().icon);
            if (badgeNumber >= 0 && page.isSelected()) {
                icon.setVisibility(View.GONE);
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(String.valueOf(badgeNumber));
            } else{
                icon.setVisibility(View.VISIBLE);
                subtitle.setVisibility(View.GONE);
            }
            if (page.isSelected()) {
                // A selected row's icon is raised by 6 dp, converted to pixels, and given the
                // selected background; other rows get zero elevation and the plain background.
                icon.setElevation(DisplayUtils.dpToPx(icon.getContext(), 6));
                icon.setBackgroundResource(R.drawable.pf);
            } else {
                icon.setElevation(0);
                icon.setBackgroundResource(R.drawable.pe);
            }
            title.setText(page.getSection().title);
            title.setSelected(page.isSelected());
            itemView.setTag(page);
            // Both tags are read back by onClick, so they must be set again on each bind because
            // holders are reused for other positions.
            itemView.setTag(R.id.b6v, position);
        }
    }

    public void setBadgeIndex(int i){
        this.badgeIndex = i;
        notifyDataSetChanged();
    }

    public void setGuideKey(GuideKey guideKey){
        this.guideKey = guideKey;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface OnSelectListener {
        void onSelect(View view);
    }
}
