/*
 * Shows a capped grid of share targets, each cell a fixed-width icon and label, and reports taps
 * on them to an AppSelectListener. The constructor copies the given list and works out one cell
 * width from the screen width and column count. Each view holder takes that width when created.
 * When there are more apps than maxCount, the last visible cell becomes a "more" cell instead of
 * an app. Taps go through one shared click listener, which reads the icon's tag to tell an app
 * cell from the "more" cell.
 */
package app.share.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ad.util.DisplayUtils;
import com.lanvorio.mmcameracts.R;
import app.share.launch.ShareAppInfo;

public class ShareAppAdapter extends RecyclerView.Adapter<ShareAppAdapter.ShareAppViewHolder> {

    public List<ShareAppInfo> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Pixel width given to every cell; each ShareAppViewHolder receives it on creation.
     */
    public int itemWidth;
    public AppSelectListener listener;

    public int type = 0;
    /**
     * Upper bound on visible cells, the "more" cell included; changed only through setMaxCount.
     */
    public int maxCount = 8;

    public ShareAppAdapter(Context context, List<ShareAppInfo> items, int column, AppSelectListener listener, int uiType) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        type = uiType;
        int width = context.getResources().getDisplayMetrics().widthPixels; // 屏幕宽度
        // Takes twice DisplayUtils.dp2px(context, 10) off the screen width and splits the rest
        // evenly; with a 1080 px screen, dp2px returning 30 and 4 columns, (1080 - 60) / 4 gives
        // 255.
        itemWidth = (int) (((float) width - DisplayUtils.dp2px(context, 10.0F) * 2) / column);
        if (items != null) {
            // Rows come from this new list, so later changes to the caller's list do not alter
            // them; a null list leaves the adapter empty.
            this.items.addAll(items);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // A null tag marks the "more" cell and a ShareAppInfo tag marks an app; any other tag
            // is ignored.
            Object object = v.getTag();
            if (object == null) {
                listener.onMoreClicked();
            } else if (object instanceof ShareAppInfo) {
                ShareAppInfo shareAppInfo = (ShareAppInfo) object;
                listener.onAppSelected(shareAppInfo);
            }
        }
    };

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // With 10 apps and maxCount 8 this returns 8; with exactly 8 apps all 8 show and no "more"
        // cell appears.
        if (items.size() > maxCount) {
            return maxCount;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(ShareAppViewHolder holder, int position) {
        // Only when apps overflow does the last slot become "more"; with 10 apps and maxCount 8,
        // position 7 is "more", so apps 7 to 9 are not shown.
        if (items.size() > maxCount && position == (maxCount - 1)) {
            holder.icon.setImageResource(R.drawable.icon_share_more_orange);
            holder.name.setText(R.string.store_more);
            // Holders are recycled, so the tag must be cleared here or a reused cell would still
            // carry an old app and report it when clicked.
            holder.icon.setTag(null);
        } else {
            ShareAppInfo appInfo = items.get(position);
            // In UI type 1 a positive resource id wins; otherwise the icon is loaded from the
            // installed activity.
            if (type == 1 && appInfo.getIconResId() > 0) {
                holder.icon.setImageResource(appInfo.getIconResId());
            } else {
                try {
                    ComponentName cn = new ComponentName(appInfo.getPackageName(), appInfo.getLauncherName());
                    Drawable icon = context.getPackageManager().getActivityIcon(cn);
                    holder.icon.setImageDrawable(icon);
                } catch (PackageManager.NameNotFoundException e) {
                    // An activity that cannot be found leaves the cell with no icon, but its name
                    // and tag are still set.
                    holder.icon.setImageDrawable(null);
                }
            }
            holder.name.setText(appInfo.getAppName());
            holder.icon.setTag(appInfo);
        }
        holder.icon.setOnClickListener(clickListener);
    }

    @Override
    public ShareAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (type == 1) {
            return new ShareAppViewHolder(inflater.inflate(R.layout.square_share_item_view_cancel, parent, false), itemWidth);
        } else {
            return new ShareAppViewHolder(inflater.inflate(R.layout.square_share_item_view, parent, false), itemWidth);
        }
    }

    public static class ShareAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public ShareAppViewHolder(View itemView, int width) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The item view is inflated with its parent and not attached, so it already has layout
            // params from that parent and only the width needs to change.
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
            icon = itemView.findViewById(R.id.share_app_icon_view);
            name = itemView.findViewById(R.id.share_app_name);
        }
    }

    public interface AppSelectListener {
        /**
         * 分享应用被选中
         */
        void onAppSelected(ShareAppInfo shareAppInfo);

        void onMoreClicked();
    }

    public void setMaxCount(int maxCount) {
        // Zero or negative values are ignored, so the count keeps its last positive value.
        if (maxCount > 0) {
            this.maxCount = maxCount;
        }
    }
}
