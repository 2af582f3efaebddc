/*
 * Manages a sticker panel with a horizontal strip of Page tabs and two hosts for page views:
 * pageContainer, shown with the strip, and container, shown alone. showPage swaps the Page in
 * pageContainer and records it as pendingPage. showInContainer hides the strip and pageContainer,
 * puts a Page in container and records it as activePage, which the next showPage hides and clears.
 * onResume and hide forward to activePage when set, else to pendingPage. onFinishInflate must run
 * before any method that touches the views, because the view fields stay null until it assigns
 * them.
 */
package app.editor.sticker.panel;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.section.registry.MenuEntry;
import app.page.Page;
import app.ad.util.DisplayUtils;
import app.editor.sticker.panel.base.listener.PageSelectListener;
import app.editor.sticker.panel.base.view.holder.AdapterMap;
import app.editor.sticker.panel.menu.host.BannerFragment;

public class StickerPanel extends AdapterMap<PageSelectListener> {

    /**
     * Hosts the view of pendingPage while the strip is visible.
     */
    public FrameLayout pageContainer;
    /**
     * Hosts the view of activePage while the strip and pageContainer are gone.
     */
    public FrameLayout container;
    public RecyclerView recyclerView;

    public BannerFragment host;
    public Page activePage;
    public StickerAdapter adapter;

    /**
     * Page last placed in pageContainer by showPage; showInContainer and showPage's activePage
     * handling do not clear it.
     */
    public Page pendingPage;

    public StickerPanel(BannerFragment host) {
        this.host = host;
        adapter = new StickerAdapter();
    }

    /**
     * Resumes only one page, with activePage taking priority over pendingPage; nothing happens
     * when both are null.
     */
    @Override
    public void onResume() {
        if (activePage != null) {
            activePage.onResume();
        } else {
            if (pendingPage != null) {
                pendingPage.onResume();
            }
        }
    }

    public Page getPendingItem() {
        return pendingPage;
    }

    /**
     * True only while pageContainer is VISIBLE and the given object is the same instance as
     * pendingPage, so an equal page with the same id but another instance gives false.
     */
    public boolean isItemShowing(Page page) {
        if (pageContainer.getVisibility() != View.VISIBLE) {
            return false;
        }

        return pendingPage == page;
    }

    public void addItem(Page page) {
        adapter.addItem(page);
    }

    public void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    public StickerAdapter getAdapter() {
        return adapter;
    }

    public void hideRecyclerView() {
        recyclerView.setVisibility(View.GONE);
    }

    public Page getActivePage() {
        return activePage;
    }

    /**
     * Finds the first page whose data id equals itemId by a linear scan; with no match, or with a
     * null outputBitmap, nothing is selected or scrolled.
     */
    public void selectItem(int itemId) {
        if (adapter != null) {
            List<Page> pageList = adapter.getItems();
            Page target = null;
            int position = 0;
            for (int i = 0; i < pageList.size(); i++) {
                if (pageList.get(i).getData().id == itemId) {
                    target = pageList.get(i);
                    position = i;
                    break;
                }
            }
            // Notifies the selection listener before scrolling the strip to the matched index,
            // e.g. the third page scrolls to position 2.
            if (target != null && outputBitmap != null) {
                outputBitmap.onSelected(target);
                recyclerView.scrollToPosition(position);
            }
        }
    }

    public void showInContainer(Page page) {
        recyclerView.setVisibility(View.GONE);
        pageContainer.setVisibility(View.GONE);
        // The previous strip page is hidden but kept in pendingPage so a later showPage with the
        // same instance can resume it.
        if (pendingPage != null) {
            pendingPage.hide();
        }

        LayoutInflater inflater = LayoutInflater.from(comboDataHolder.getContext());

        MenuEntry entry = host.getEntry(page.getData());
        if (entry != null) {
            page.setEntry(entry);
        }

        // Clearing container first means it holds at most the one page view added below.
        container.removeAllViews();
        View view = page.createView(inflater);
        if (view != null) {
            // A view that still has a parent cannot be added to another ViewGroup, so the old
            // parent is emptied first.
            ViewParent root = view.getParent();
            if (root != null && root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                group.removeAllViews();
            }

            container.addView(view);
            // Container becomes visible only when createView returned a view, although activePage
            // is still set on null.
            container.setVisibility(View.VISIBLE);
        }

        // activePage is the page shown full-size in container. pendingPage stays set, so onResume
        // and hide() favour activePage.
        activePage = page;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xh;
    }

    /**
     * Feeds Page tabs to the strip, sizes each cell to a fixed width and can auto-click one tab
     * chosen with setPending.
     */
    public static class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        public List<Page> items;
        public boolean clickable;
        public ArrayList<View> holderViews = new ArrayList<>();

        public int itemWidth;
        public int pendingPosition;
        public PageSelectListener selectedItem;
        public ScrollListener scrollListener;

        public StickerAdapter() {
            clickable = true;

            items = new ArrayList<>();

            // 6.5 items fit across the screen width minus a 10dp margin
            int screenWidth = DisplayUtils.getScreenWidth(AppInfoFacade.getApplication());
            // For example, a 1080 px wide screen where 10dp is 30 px gives (1080 - 30) / 6.5 =
            // 161.5, truncated to 161 px per cell.
            itemWidth = (int) ((screenWidth - DisplayUtils.dp2px(AppInfoFacade.getApplication(), 10.0F)) / 6.5);
        }

        @NonNull
        @Override
        public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View root = inflater.inflate(R.layout.xg, parent, false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();
            // Each cell gets the computed width, overriding the inflated layout width.
            layoutParams.width = itemWidth;
            root.setLayoutParams(layoutParams);
            return new StickerViewHolder(root);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final void setListener(ScrollListener listener) {
            this.scrollListener = listener;
        }

        /**
         * Appends the page and refreshes the whole list; the newest item's index is items.size() -
         * 1.
         */
        public void addItem(Page baseItem) {
            items.add(baseItem);
            notifyDataSetChanged();
            // pendingPosition is compared with the page's data id, so an item added with the
            // pending id scrolls the strip to the end through scrollListener, set in
            // onFinishInflate.
            if (pendingClick && baseItem.getData().id == pendingPosition) {
                if (scrollListener != null && items.size() > 0) {
                    scrollListener.scrollTo(items.size() - 1);
                }
            }
        }

        public List<Page> getItems() {
            return items;
        }

        @Override
        public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        public void setSelectedItem(PageSelectListener selectedItem) {
            this.selectedItem = selectedItem;
        }

        public boolean pendingClick;
        /**
         * Stores an id to match against page data ids and whether bind should auto-click that
         * item.
         */
        public void setPending(int position, boolean clickImmediately) {
            this.pendingPosition = position;
            this.pendingClick = clickImmediately;
        }

        public interface ScrollListener {
            void scrollTo(int index);
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView imageView;
            public TextView textView;

            public StickerViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.zt);
                textView = itemView.findViewById(R.id.b0e);

                itemView.setOnClickListener(this);

                // Collects each holder's ImageView once; contains skips duplicates.
                if (!holderViews.contains(imageView)) {
                    holderViews.add(imageView);
                }
            }

            @Override
            public void onClick(View v) {
                // The Page comes from the tag set in bind, so a click before the first bind passes
                // null to the listener.
                Page page = (Page) v.getTag();

                if (selectedItem != null) {
                    selectedItem.onSelected(page);
                }
            }

            public void bind(Page page) {
                if (page.isSelected()) {
                    imageView.setImageResource(page.getData().selectedIcon);
                    textView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.c1));
                } else {
                    imageView.setImageResource(page.getData().normalIcon);
                    textView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.gn));
                }

                textView.setText(page.getData().name);

                // Tagging the cell lets onClick recover the bound Page without the adapter
                // position.
                this.itemView.setTag(page);

                // Click the pending item once, shortly after it is bound
                if (pendingClick) {
                    // clickable starts true and is only set false here, so at most one auto-click
                    // happens per adapter, even when the matching item is bound again.
                    if (clickable && pendingPosition == page.getData().id) {
                        // The click runs 500 ms later on the view's message queue and goes through
                        // onClick to selectedItem.
                        itemView.postDelayed(itemView::performClick, 500);
                        clickable = false;
                    }
                }
            }
        }
    }

    /**
     * Assigns the three view fields, attaches the adapter with a horizontal layout manager and
     * routes the adapter's scroll requests and tab clicks back into this panel.
     */
    @Override
    public void onFinishInflate() {
        recyclerView = (RecyclerView) comboDataHolder.findViewById(R.id.f1);
        pageContainer = (FrameLayout) comboDataHolder.findViewById(R.id.a9m);
        container = (FrameLayout) comboDataHolder.findViewById(R.id.ar3);

        recyclerView.setLayoutManager(new LinearLayoutManager(comboDataHolder.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener(index -> {
            recyclerView.scrollToPosition(index);
        });
        // Tab clicks go to the same outputBitmap listener that selectItem notifies.
        adapter.setSelectedItem(outputBitmap);
    }

    @Override
    public void hide() {
        if (activePage != null) {
            activePage.hide();
        } else if (pendingPage != null) {
            pendingPage.hide();
        }
    }

    /**
     * Leaves the single-container mode: activePage is hidden and cleared, the strip and
     * pageContainer are shown and container is emptied.
     */
    public void showPage(Page page) {
        if (activePage != null) {
            activePage.hide();
            activePage = null;
        }

        recyclerView.setVisibility(View.VISIBLE);
        pageContainer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps container's layout space while the strip is shown.
        container.setVisibility(View.INVISIBLE);

        container.removeAllViews();

        // A null page still switches the view state above but installs nothing and leaves
        // pendingPage unchanged.
        if (page == null) {
            return;
        }

        // Same instance: its view is still in pageContainer, so it is only resumed and not
        // recreated.
        if (pendingPage == page) {
            pendingPage.onResume();
            return;
        } else {
            // The old page is hidden only when its data id differs; a different instance with the
            // same id is replaced without hide.
            if (pendingPage != null && pendingPage.getData().id != page.getData().id) {
                pendingPage.hide();
            }
        }

        LayoutInflater inflater = LayoutInflater.from(comboDataHolder.getContext());

        MenuEntry entry = host.getEntry(page.getData());
        if (entry != null) {
            page.setEntry(entry);
        }

        pageContainer.removeAllViews();
        View view = page.createView(inflater);
        if (view != null) {
            // Detaches the new view from any earlier parent before adding it, as in
            // showInContainer.
            ViewParent root = view.getParent();
            if (root != null && root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                group.removeAllViews();
            }

            pageContainer.addView(view);
        }

        // Recorded even when createView returned null, so isItemShowing and onResume then target
        // this page.
        pendingPage = page;
    }

    public void hidePageContainer() {
        pageContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Height is the sum of two dimension resources in pixels, truncated to an int, e.g. 120.5 +
     * 48.0 gives 168.
     */
    @Override
    public int getPanelHeight(View root) {
        Resources resources = root.getContext().getResources();
        return (int) (resources.getDimension(R.dimen.cc) + resources.getDimension(R.dimen.cd));
    }
}
