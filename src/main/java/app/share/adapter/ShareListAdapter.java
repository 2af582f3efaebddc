/*
 * Shows a short list of share targets and reports taps on them to a ListSelectListener; it can
 * also keep a pulsing scale animation ready for one chosen icon. When there are more apps than
 * maxCount, the last visible row becomes a "more" row. A pinned first app and fixed apps take
 * their icons from resources; other apps take theirs from the installed activity, with the system
 * default icon as a fallback. While binding, the icon of the app whose launcher name matches one
 * set activity class is remembered in timelineIcon. releaseAnimation then clears that icon's
 * animation and cancels the shared animation.
 */
package app.share.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.lanvorio.mmcameracts.R;
import app.share.launch.ShareAppInfo;

public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ShareListViewHolder> {
    public List<ShareAppInfo> items;
    public Context context;
    public LayoutInflater inflater;
    public ListSelectListener listener;
    public int type = 0;
    /**
     * Upper bound on visible rows, the "more" row included; setMaxCount accepts any value.
     */
    public int maxCount = 5;

    /**
     * Built only when animation is requested at construction and shared by the whole adapter; null
     * otherwise.
     */
    public ScaleAnimation scaleAnimation;

    /**
     * Keeps type 0 and no animation, so rows use the default layout and timelineIcon is never set.
     */
    public ShareListAdapter(Context context, List<ShareAppInfo> items, ListSelectListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public ShareListAdapter(Context context, List<ShareAppInfo> items, ListSelectListener listener, int uiType, boolean shouldAnimation) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        type = uiType;
        if (items != null) {
            this.items.addAll(items);
        }
        // Field initializers run before this body, so this value overrides the false given where
        // animate is declared.
        animate = shouldAnimation;
        if (animate) {
            initAnimation();
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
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
        // With 7 apps and maxCount 5 this returns 5; the fifth row then shows "more".
        return Math.min(items.size(), maxCount);
    }


    /**
     * Both checks are needed: timelineIcon stays null until a matching row is bound, and
     * scaleAnimation stays null without animation.
     */
    public void releaseAnimation() {
        if (timelineIcon != null) {
            timelineIcon.clearAnimation();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }

    public final void initAnimation() {
        // Grows the view to 115% around its centre in 400 ms, then reverses; the repeat count is
        // set to Integer.MAX_VALUE.
        scaleAnimation = new ScaleAnimation(1, 1.15f, 1, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Integer.MAX_VALUE);
    }


    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void onBindViewHolder(final ShareListViewHolder holder, int position) {
        // Clearing the tag routes clicks on this row to onMoreClicked, and hiding the divider
        // stops a recycled row from keeping it.
        if (items.size() > maxCount && position == (maxCount - 1)) {
            holder.icon.setImageResource(R.drawable.common_icon_more);
            holder.name.setText(R.string.store_more);
            holder.icon.setTag(null);
            holder.line.setVisibility(View.GONE);
        } else {
            ShareAppInfo appInfo = items.get(position);
            // Only a pinned app at position 0 can show the divider, and only in UI type 0.
            if (position == 0 && appInfo.isTop()) { // 置顶的应用
                holder.icon.setImageResource(appInfo.getIconResId());
                holder.name.setText(appInfo.getAppName());
                if (type == 0) {
                    holder.line.setVisibility(View.VISIBLE);
                }
            } else if (appInfo.isFixed()) {
                holder.line.setVisibility(View.GONE);
                holder.icon.setImageResource(appInfo.getIconResId());
                holder.name.setText(appInfo.getAppName());
            } else {
                holder.line.setVisibility(View.GONE);
                try {
                    ComponentName cn = new ComponentName(appInfo.getPackageName(), appInfo.getLauncherName());
                    Drawable icon = context.getPackageManager().getActivityIcon(cn);
                    holder.icon.setImageDrawable(icon);
                    holder.name.setText(appInfo.getAppName());
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing activity falls back to the system default icon, so the row still
                    // shows an icon and its name.
                    holder.icon.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
                    holder.name.setText(appInfo.getAppName());
                }
            }
            holder.icon.setTag(appInfo);
            // The icon is stored only when animation is on, and a later match replaces it, so
            // releaseAnimation acts on the last bound match.
            if (animate && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(appInfo.getLauncherName())) {
                timelineIcon = holder.icon;
            }
        }
        holder.icon.setOnClickListener(clickListener);
    }

    @Override
    public ShareListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 uses the default row layout; any other type uses the alternate layout.
        if (type == 0) {
            return new ShareListViewHolder(inflater.inflate(R.layout.item_share_app, parent, false));
        } else {
            return new ShareListViewHolder(inflater.inflate(R.layout.item_share_app_co, parent, false));
        }
    }

    public static class ShareListViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public View line;

        public ShareListViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.share_app_icon_view);
            name = itemView.findViewById(R.id.share_app_name);
            line = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Read during binding to decide whether timelineIcon is set.
     */
    public boolean animate = false;
    public ImageView timelineIcon;

    public interface ListSelectListener {
        void onAppSelected(ShareAppInfo shareAppInfo);

        void onMoreClicked();
    }
}
