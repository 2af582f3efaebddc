package app.channel.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import app.camera.main.feature.badge.main.BadgeRules;
import app.camera.ClickGuard;
import app.camera.menu.DeviceUtils;
import app.page.Page;
import app.page.StateListener;
import app.section.Section;
import app.sdk.main.main.main.config.HotConfig;

/**
 * View holder for one channel item; the bound Page is stored as the item view's tag so the click
 * handler can recover it.
 */
public class ChannelItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView icon;
    public ImageView tags;
    public TextView text;
    public StateListener listener;

    public ChannelItemHolder(View itemView, StateListener l) {
        super(itemView);
        icon = itemView.findViewById(R.id.zt);
        tags = itemView.findViewById(R.id.a29);
        text = itemView.findViewById(R.id.b0e);
        listener = l;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isAllowed()) return;
        // The tag is set in bind, so a click before the first bind would find no Page here.
        Page p = (Page) v.getTag();
        if (p.getSection().disabled) return;
        if (listener != null) {
            listener.onPageStateChanged(p);
        }
    }

    public void bind(Page page) {
        Section item = page.getSection();
        Context ctx = itemView.getContext();
        int color = ctx.getResources().getColor(R.color.gn);
        text.setTextColor(color);
        // The selected page shows the section's selected icon, the others its plain one.
        if(page.isSelected()){
            icon.setImageResource(item.selectedIcon);
        }else{
            icon.setImageResource(item.icon);
        }
        text.setText(item.title);

        // The badge shows only for downloaded items; hot takes precedence over new, and the plain
        // badge is the fallback.
        if (DeviceUtils.isDownloaded(item.sectionId)) {
            tags.setVisibility(View.VISIBLE);
            if (HotConfig.INSTANCE.isHotId(String.valueOf(item.sectionId))) {
                tags.setImageResource(R.drawable.ahs);
            } else if (BadgeRules.INSTANCE.isNewTag()) {
                tags.setImageResource(R.drawable.all);
            } else {
                tags.setImageResource(R.drawable.alf);
            }
        } else {
            tags.setVisibility(View.GONE);
        }
        itemView.setTag(page);
        // Both branches set alpha explicitly because holders are recycled and would otherwise keep
        // a dimmed state from a previous item.
        if (item.disabled) {
            text.setAlpha(0.3f);
            icon.setImageAlpha(128);
        } else {
            text.setAlpha(1f);
            icon.setImageAlpha(255);
        }
        // this item's label shows the edit state
        if(item.sectionId== 22020){
            if (item.editMode) {
                text.setText(R.string.a1c);
            } else {
                text.setText(R.string.arf);
            }
        }
    }
}
