/*
 * Shows a horizontal strip of page tabs and hosts the selected page's view in a sub-menu
 * container. A tab tap sends the tab's Page to the click listener through PageAdapter. showPage
 * then deactivates the previous page, inflates and attaches the new page's view, and refreshes the
 * strip so each tab's color follows its page's active flag. currentPage is the state shared by
 * onResume, onRestore and isCurrent. setupViews must run before showPage, hideList, showList or
 * isCurrent, because those use the views it looks up.
 */
package app.photo.edit.sticker;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.section.registry.MenuEntry;
import app.page.Page;
import app.ad.util.DisplayUtils;
import app.cutout.ads.base.CutoutBaseHolder;
import app.photo.edit.ui.cutout.listener.PageClickListener;
import app.menu.panel.ui.grid.GridPanel;

public class ListPageFragment extends CutoutBaseHolder<PageClickListener> {
    public GridPanel gridPanel;
    public PageAdapter adapter;
    public FrameLayout subMenuContainer;

    /**
     * Page whose view is in subMenuContainer; null until showPage first gets a non-null page.
     */
    public Page currentPage;
    public FrameLayout contentContainer;
    public RecyclerView recyclerView;

    public ListPageFragment(GridPanel gridPanel) {
        this.gridPanel = gridPanel;
        this.adapter = new PageAdapter();
    }

    @Override
    public void onResume() {
        if (currentPage != null) {
            currentPage.onResume();
        }
    }

    public void hideList() {
        recyclerView.setVisibility(View.INVISIBLE);
    }

    public void addPage(Page page) {
        adapter.addPage(page);
    }

    public void showPage(Page page) {
        recyclerView.setVisibility(View.VISIBLE);
        subMenuContainer.setVisibility(View.VISIBLE);
        // The content container is hidden and emptied on every call, even when page is null, so
        // only the sub-menu area stays visible.
        contentContainer.setVisibility(View.INVISIBLE);
        contentContainer.removeAllViews();
        if (page == null) {
            return;
        }
        // Set before the branch so a re-selected page also stays marked active, although the strip
        // is refreshed only on a switch.
        page.setActive(true);

        // Re-selecting the current page only resumes it and keeps its existing view instead of
        // inflating a new one.
        if (currentPage == page) {
            currentPage.onResume();
        } else {
            // 首次进入，currentPage = null;
            if (currentPage != null) {
                currentPage.setActive(false);
                // The outgoing page's state is restored only when the menu type changes; switching
                // within one type leaves it as is.
                if (currentPage.getMenuItem().type != page.getMenuItem().type) {
                    // Switching to another menu type: restore the previous page
                    currentPage.restoreState();
                }
            }
            LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
            // If no entry is found, the page keeps whatever entry it already had.
            MenuEntry menuEntry = gridPanel.findEntry(page.getMenuItem());
            if (menuEntry != null) {
                page.setMenuEntry(menuEntry);
            }
            // Cleared first so the container holds only the new page's view.
            subMenuContainer.removeAllViews();
            View view = page.createView(inflater);
            if (view != null) {
                // Detach the view from any previous parent before adding it
                ViewParent parent = view.getParent();
                // This empties the whole old parent, not just this view, so a view a page hands
                // back while still attached is freed for adding here.
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
                subMenuContainer.addView(view);
            }
            // Assigned before the refresh so that bind sees the new active flags when it colors
            // the tabs.
            currentPage = page;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public boolean isCurrent(Page page) {
        // While the sub-menu is hidden, no page counts as current, even if it matches currentPage.
        if (subMenuContainer.getVisibility() != View.VISIBLE) {
            return false;
        }
        return currentPage == page;
    }

    public Page getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getPanelHeight(View view) {
        Resources resources = view.getContext().getResources();
        // Panel height is the sum of two dimension resources, truncated to an int.
        return (int) (resources.getDimension(R.dimen.cc) + resources.getDimension(R.dimen.cd));
    }

    @Override
    public void onRestore() {
        if (currentPage != null) {
            currentPage.restoreState();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a97;
    }

    @Override
    public void setupViews() {
        recyclerView = rootView.findViewById(R.id.f1);
        subMenuContainer = rootView.findViewById(R.id.a9m);
        contentContainer = rootView.findViewById(R.id.ar3);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Until this runs, clickListener is null and onClick ignores taps.
        adapter.setClickListener(listener);
    }

    public void showList() {
        recyclerView.setVisibility(View.VISIBLE);
    }


    public static class PageAdapter extends RecyclerView.Adapter<PageAdapter.ItemHolder> {

        public List<Page> pages = new ArrayList<>();
        public PageClickListener clickListener;
        /**
         * A quarter of the screen width, taken once when the adapter is built, so four tabs span
         * the screen; for example, 1080 px gives 270 px per tab.
         */
        public int itemWidth = (int) (DisplayUtils.getScreenWidth(AppInfoFacade.getApplication()) / 4F);

        public static PageClickListener getClickListener(PageAdapter adapter) {
            return adapter.clickListener;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        public void addPage(Page page) {
            pages.add(page);
            // Each add refreshes the whole list rather than inserting one item.
            notifyDataSetChanged();
        }

        public void setClickListener(PageClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            Page page = pages.get(position);
            holder.bind(page);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cy, parent, false);
            // The cast holds because inflating with the RecyclerView as parent and attachToRoot
            // false gives the view RecyclerView layout params.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.width = itemWidth;
            view.setLayoutParams(params);
            return new ItemHolder(view);
        }

        public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView titleView;

            public ItemHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.b2z);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The page comes from the tag that bind sets, so a click reports the page that was
                // bound last.
                Page page = (Page) view.getTag();
                if (getClickListener(PageAdapter.this) != null) {
                    getClickListener(PageAdapter.this).onPageClick(page);
                }
            }

            public void bind(Page page) {
                // The tab color marks the active page.
                if (page.isActive()) {
                    titleView.setTextColor(titleView.getResources().getColor(R.color.f7));
                } else {
                    titleView.setTextColor(titleView.getResources().getColor(R.color.d4));
                }

                titleView.setText(page.getMenuItem().title);
                itemView.setTag(page);
            }
        }
    }
}
