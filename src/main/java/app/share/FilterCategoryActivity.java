package app.share;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import kotlin.Unit;

import app.cartoon.filter.FilterCategory;
import app.lazyload.fragment.DialogHostActivity;
import app.ui.filter.category.FilterCategoryAdapter;
import app.ui.filter.category.FilterCategoryListPresenter;
import app.ui.screen.filter.view.category.list.FilterCategoryListView;

/**
 * The filter categories (route filter_category_list): the list of the filter groups that the filter
 * server's index names, each with its filter count; a group opens the camera on its first filter
 * (CameraActivity2's extra_type 2 is a category, extra_id its id).
 */
public final class FilterCategoryActivity extends DialogHostActivity implements FilterCategoryListView {
    public final FilterCategoryListPresenter presenter = new FilterCategoryListPresenter();
    public final FilterCategoryAdapter adapter = new FilterCategoryAdapter(group -> {
        if (group != null) {
            CameraActivity2.companion.startActivity(this, "filter_category_list", -1, group.id, 2, -1);
        }
        return Unit.INSTANCE;
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = findViewById(R.id.filter_category_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        attachPresenter(presenter);
        presenter.loadCategoryData(false);
    }

    @Override
    public void showCategories(List<FilterCategory> categories) {
        adapter.setItems(categories);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onHide() {
    }
}
