/*
 * RecyclerView adapter that shows a fixed list of sections, each a title string and icon, built
 * once in the constructor. Each item view is forced to itemWidth and carries its Section as a tag.
 * A click posts a SelectEvent for that Section to guideKey, raises the stored grid span count to
 * at least 3 and then notifies the optional click listener. setGuideKey must be called before any
 * item can be clicked, since onClick uses guideKey without a null check.
 */
package app.cutout.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.menu.listener.GuideKey;
import app.camera.menu.DeviceUtils;
import app.util.date.GridSettings;
import app.page.SelectEvent;
import app.section.Section;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    public OnItemClickListener clickListener;
    public int itemWidth;
    public List<Section> sections;
    public GuideKey guideKey;

    /**
     * Builds the sections in display order; the third entry exists only if DeviceUtils.showExtra
     * is true when the adapter is created, giving four items, otherwise three with the gesture
     * section at position 2.
     */
    public EffectAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
        sections = new ArrayList<>();
        Section section = new Section(23103);
        section.title = R.string.akv;
        section.icon = R.drawable.ahn;
        sections.add(section);
        Section artSection = new Section(23104);
        artSection.title = R.string.an1;
        artSection.icon = R.drawable.aho;
        sections.add(artSection);
        if (DeviceUtils.showExtra) {
            Section extraInfoSection = new Section(23105);
            extraInfoSection.title = R.string.amk;
            extraInfoSection.icon = R.drawable.ahq;
            sections.add(extraInfoSection);
        }

        Section gesture = new Section(23107);
        gesture.title = R.string.s2;
        gesture.icon = R.drawable.ahr;
        sections.add(gesture);
    }

    public void setGuideKey(GuideKey key) {
        guideKey = key;
    }

    @Override
    public EffectAdapter.EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a1d, parent, false);
        // The params come from inflating against the RecyclerView parent, which is why the cast
        // holds; overriding width makes every item itemWidth wide whatever the layout sets.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.width = itemWidth;
        view.setLayoutParams(layoutParams);
        return new EffectViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(EffectAdapter.EffectViewHolder holder, int position) {
        holder.bind(sections.get(position));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;

        public EffectViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.b0f);
            icon = itemView.findViewById(R.id.zy);
            itemView.setOnClickListener(this);
        }

        public void bind(final Section section) {
            title.setText(section.title);
            icon.setImageResource(section.icon);
            // The tag is replaced on every bind, so a recycled view always reports the section it
            // currently shows.
            itemView.setTag(section);
        }

        @Override
        public void onClick(View v) {
            guideKey.attachPage(new SelectEvent((Section) v.getTag()));
            // Only raises the count: a stored 2 becomes 3, while 4 is left as is.
            if (GridSettings.INSTANCE.getSpanCount(title.getContext()) < 3) {
                GridSettings.INSTANCE.setSpanCount(title.getContext(), 3);
            }
            if (clickListener != null) {
                clickListener.onItemClick();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
