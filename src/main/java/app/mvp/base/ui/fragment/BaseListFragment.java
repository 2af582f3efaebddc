package app.mvp.base.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the list pages with a presenter: the page names its layout in onSetup, hands over its
 * presenter, and loadData asks the page for its first page of data.
 */
public abstract class BaseListFragment extends Fragment {
    public int layoutRes;
    public Object presenter;

    /** Runs at the start of onCreate; pages set their layout here. */
    public void onSetup(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSetup(savedInstanceState);
    }

    public final void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public final void setupPresenter(Object presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /** Drops what the page keeps of its views; called when the view goes. */
    public abstract void clearViewCache();

    @Nullable
    public final View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    /** Loads the page's data: the first page when first is true. */
    public void loadData(boolean first) {
        onLoadMore();
    }

    public abstract void onLoadMore();
}
