/*
 * Shows a horizontal strip of page thumbnails above a content area and swaps the chosen page's
 * view into that area. Pages enter the strip through addPage into ThumbAdapter, whose rows pass
 * clicks to the listener wired up in onViewReady. showPage marks a page selected, inflates its
 * view into contentContainer and rebinds the strip so the highlight moves. activePage and
 * primaryPage receive resume and detach calls. onViewReady must run before showPage, isShowing or
 * hide, because they use the containers it looks up.
 */
package app.camera.edit.page;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.ad.util.DisplayUtils;
import app.page.BasePage;
import app.camera.edit.ui.cutout.listener.PageClickListener;
import app.editor.graphics.mask.adjust.registry.MenuRegistry;
import app.section.registry.MenuEntry;
import app.page.Page;

public class FilterPanel extends BasePage<PageClickListener> {
    public ThumbAdapter thumbAdapter;
    public MenuRegistry registry;
    public RecyclerView recyclerView;
    public FrameLayout pageContainer;
    public FrameLayout contentContainer;
    /**
     * The page whose view currently fills contentContainer; showPage replaces it and onDetach
     * releases it.
     */
    public Page activePage;
    /**
     * Takes precedence over activePage in onResume, and is detached and cleared at the start of
     * every showPage call.
     */
    public Page primaryPage;

    @Override
    public int getLayoutId() {
        return R.layout.a8_;
    }

    public static class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {
        public List<Page> pages = new ArrayList<>();
        /**
         * Holds one icon per created holder, not per item, since holders are recycled; the
         * contains check keeps an icon from being stored twice.
         */
        public ArrayList<View> iconViews = new ArrayList<>();
        public PageClickListener  listener;//点击事件
        /**
         * Fixed width given to every row, computed once in the constructor.
         */
        public int itemWidth;

        public class ThumbHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView icon;
            public TextView title;

            public ThumbHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.zt);
                title = itemView.findViewById(R.id.b0e);
                itemView.setOnClickListener(this);
                if (!iconViews.contains(icon)) {
                    iconViews.add(icon);
                }
            }

            @Override
            public void onClick(View v) {
                // The tag is the Page stored by bind, so a click reports the page the row last
                // displayed.
                Page menuItem = (Page) v.getTag();
                if (listener != null) {
                    listener.onItemClick(menuItem);
                }
            }

            public void bind(Page menuItem) {
                // Selected pages get the alternate icon and accent colour, others the plain icon
                // and white text; both branches set both, so a recycled row never keeps the
                // previous row's look.
                if (menuItem.isSelected()) {
                    icon.setImageResource(menuItem.getSection().selectedIcon);
                    title.setTextColor(itemView.getContext().getResources().getColor(R.color.es));
                } else {
                    icon.setImageResource(menuItem.getSection().icon);
                    int color = itemView.getContext().getResources().getColor(org.lorvaria.mediation.ssp.R.color.white);
                    title.setTextColor(color);
                }
                title.setText(menuItem.getSection().title);
                itemView.setTag(menuItem);
            }
        }

        public ThumbAdapter() {
            // Dividing by 4.8 fits about four and four-fifths rows across the screen, e.g. a 1080
            // px wide screen gives 225 px per row.
            itemWidth = (int) ((DisplayUtils.getScreenWidth(AppInfoFacade.getApplication())) / 4.8);
        }

        @Override
        public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.a89, parent, false);
            // Inflating with the parent and attachToRoot false gives the view
            // RecyclerView.LayoutParams, so the cast holds and only the width is replaced.
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.width = itemWidth;
            itemView.setLayoutParams(lp);
            return new ThumbHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ThumbHolder holder, int position) {
            holder.bind(pages.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        public void addItem(Page menuItem) {
            pages.add(menuItem);
            // Refreshes the whole list rather than just the inserted position.
            notifyDataSetChanged();
        }

        public void setListener(PageClickListener listener) {
            this.listener = listener;
        }
    }

    public FilterPanel(MenuRegistry r) {
        registry = r;
        thumbAdapter = new ThumbAdapter();
    }

    @Override
    public void onResume() {
        if (primaryPage != null) {
            primaryPage.onResume();
        } else if (activePage != null) {
            activePage.onResume();
        }
    }


    public Page getPrimaryPanel() {
        return primaryPage;
    }

    public void addPage(Page page) {
        thumbAdapter.addItem(page);
    }

    public boolean isShowing(Page page) {
        // After hide() this returns false even for the active page, because visibility is checked
        // first.
        boolean showing = (contentContainer.getVisibility() == View.VISIBLE);
        if (!showing) {
            return false;
        }
        return activePage == page;
    }

    public void hide() {
        // INVISIBLE keeps the container's layout space; showPage makes it visible again.
        contentContainer.setVisibility(View.INVISIBLE);
    }

    public Page getActivePage() {
        return activePage;
    }

    @Override
    public int getMinDragHeight(View root) {
        Resources resources = root.getContext().getResources();
        // Both dimensions are added as floats and truncated once, so fractional parts can combine
        // before rounding down.
        return (int) (resources.getDimension(R.dimen.cc) + resources.getDimension(R.dimen.cd));
    }

    @Override
    public void onDetach() {
        // Only activePage is detached here; primaryPage is left untouched.
        if (activePage != null) {
            activePage.onDetach();
        }

    }

    @Override
    public void onViewReady() {
        recyclerView = view.findViewById(R.id.f1);
        contentContainer = (FrameLayout) view.findViewById(R.id.a9m);
        pageContainer = (FrameLayout) view.findViewById(R.id.ar3);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(thumbAdapter);
        thumbAdapter.notifyDataSetChanged();
        // The data held by BasePage becomes the click listener for every thumbnail row.
        thumbAdapter.setListener(data);

    }

    public void showPage(Page page) {
        // 释放主 Page
        if (primaryPage != null) {
            primaryPage.onDetach();
            primaryPage = null;
        }
        recyclerView.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.VISIBLE);
        // pageContainer is hidden and emptied on every call, including when page is null.
        pageContainer.setVisibility(View.INVISIBLE);
        pageContainer.removeAllViews();
        // A null page still leaves the strip and content area shown but changes no selection.
        if (page == null) {
            return;
        }
        page.setSelected(true);
        // Reselecting the shown page only resumes it, keeping its existing view instead of
        // inflating again.
        if (activePage == page) {
            activePage.onResume();
            return;
        }

        // The previous page is always deselected, but detached only when its section id differs,
        // so a page from the same section keeps its state.
        if (activePage != null) {
            activePage.setSelected(false);
            // 如果组 Id 不一样，需要销毁 Page
            boolean groupChanged = activePage.getSection().sectionId != page.getSection().sectionId;
            if (groupChanged) {
                activePage.onDetach();
            }

        }

        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // Without a registry entry the page keeps whatever data it already had.
        MenuEntry entry = registry.getEntry(page.getSection());
        if (entry != null) {
            page.setData(entry);
        }

        // Cleared before the new view is created, so the old view is removed even when
        // onCreateView returns null.
        contentContainer.removeAllViews();

        View contentView = page.onCreateView(inflater);
        if (contentView != null) {
            // View 可能已经被添加到了父容器中，需要先从父容器移除
            ViewParent parent = contentView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
            // addView throws IllegalStateException if the view still has a parent, hence the
            // removal above, which clears every child of that parent, not only this view.
            contentContainer.addView(contentView);
        }

        activePage = page;

        // Rebinding every row moves the highlight, since setSelected changed both the old and the
        // new page.
        if (thumbAdapter != null) {
            thumbAdapter.notifyDataSetChanged();
        }

    }
}
