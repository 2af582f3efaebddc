/*
 * Shows the child sections of one Section as a horizontal strip of pages. onViewReady builds the
 * RecyclerView and an ItemAdapter. refresh then asks the DeviceUtils presenter for a ListPresenter
 * and for one Page per child section, and loads those pages into the adapter. Page state changes
 * come back through onPageStateChanged, which passes the page to the PageSelectListener and to the
 * bound ListPresenter before redrawing. Until onViewReady has created the adapter, calls to
 * refresh from setGroup or onResume only bind data.
 */
package app.channel.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.ad.util.DisplayUtils;
import app.menu.listener.ListPresenter;
import app.camera.menu.DeviceUtils;
import app.page.BasePage;
import app.cutout.edit.feature.editor.listener.PageSelectListener;
import app.page.Page;
import app.page.StateListener;
import app.section.Section;

public class ChannelListFragment extends BasePage<ListPresenter> implements StateListener {

    public RecyclerView recyclerView;
    public ItemAdapter itemAdapter;
    public Section section;
    public DeviceUtils presenter;
    public PageSelectListener pageListener;

    public ChannelListFragment(DeviceUtils presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        refresh();
    }

    @Override
    public void onPause() {

    }

    public void setGroup(Section group) {
        // Compares by reference, so passing the same instance again skips the reload, while an
        // equal but distinct section object triggers it.
        if (this.section == group) return;
        this.section = group;
        refresh();
    }

    /**
     * Only stores the flag in the adapter, which does not redraw; visible rows pick it up on their
     * next bind, for example after notifyDataChanged.
     */
    public void setEditMode(boolean editMode) {
        if (itemAdapter != null) {
            itemAdapter.setEditMode(editMode);
        }
    }

    public void notifyDataChanged(){
        if(itemAdapter!=null){
            itemAdapter.notifyDataSetChanged();
        }
    }

    public final void refresh() {
        if (section == null) {
            return;
        }
        // The section presenter is cast to ListPresenter and becomes this page's data when
        // non-null; a null result leaves any earlier data in place.
        ListPresenter sectionPresenter = (ListPresenter) presenter.getSectionPresenter(section);
        if (sectionPresenter != null) {
            setData(sectionPresenter);
        }

        // Before onViewReady the adapter is still null, so only the data binding above happens.
        if (itemAdapter == null || section == null) return;
        itemAdapter.clearItems();
        List<Section> items = section.items;
        if (items != null) {
            List<Page> list = new ArrayList<Page>();
            // Each child section gets its page with its own presenter as data, and all pages are
            // added in one batch after the old ones are cleared.
            for (Section item : items){
                Page page = presenter.getPage(item);
                page.setData(presenter.getSectionPresenter(item));
                list.add(page);
            }
            itemAdapter.addItems(list);
        }
    }

    public int getItemWidth(View parent) {
        return DisplayUtils.dp(parent.getContext(), 64f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a1k;
    }

    public void afterItemClick() {

    }

    public void setListener(PageSelectListener listener) {
        pageListener = listener;
    }

    @Override
    public void onPageStateChanged(Page page) {
        if (pageListener != null) {
            pageListener.onPageSelected(page);
        }
        // data is the presenter bound by refresh; when none is bound, the adapter is not redrawn
        // here.
        if (data != null) {
            data.onPageSet(page);
            itemAdapter.notifyDataSetChanged();
        }
        afterItemClick();
    }

    @Override
    public void onDetach() {
        if (itemAdapter != null) {
            // Detaching drops the adapter's reference to this fragment as its StateListener.
            itemAdapter.setListener(null);
        }
    }

    @Override
    public void onViewReady() {
        recyclerView = view.findViewById(R.id.aiq);
        LinearLayoutManager llm = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        // The adapter survives view recreation, so its width is fixed at first creation: screen
        // width over 4.5, e.g. 1080 px gives 240 px, so four and a half items fit across.
        if (itemAdapter == null) {
            int width = (int) (DisplayUtils.screenWidth(view.getContext()) / 4.5);
            itemAdapter = new ItemAdapter(width);
        }
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setListener(this);
        refresh();
    }

    public void onGroupChanged(Section group) {
        super.setSection(group);
    }
}
