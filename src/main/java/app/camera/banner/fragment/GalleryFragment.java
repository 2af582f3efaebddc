/*
 * Shows the saved history entries from PageLinks.holder.get().getHistoryList in a two-column grid
 * and switches between a populated layout and an empty-state layout. setupView runs first,
 * building the adapter that onResume later refreshes through the shared adapter field. onResume
 * does this only when READ_EXTERNAL_STORAGE is granted, and then recomputes the empty state
 * through setEmptyVisible. Instances come from Companion.newInstance.
 */
package app.camera.banner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.privacy.agreement.PageLinks;
import app.view.binding.FragmentWorksAppBinding;
import camera.ui.home.MyWorksAdapter;
import app.base.BaseBindingFragment;

public final class GalleryFragment extends BaseBindingFragment<FragmentWorksAppBinding> {
    public static final Companion Companion = new Companion(null);
    /**
     * Null until setupView runs, so callers must null-check it.
     */
    public MyWorksAdapter adapter;

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Without the permission, neither the grid nor the two layouts is touched here, so their
        // visibility stays as it was.
        if (PermissionHelper.isGranted(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            // Reads the field once into a local, so the null check and the call use the same
            // reference.
            RecyclerView.Adapter<?> adapter = this.adapter;
            if (adapter != null) {
                // Redraws the adapter's existing list; getHistoryList is not re-queried for the adapter
                // here.
                adapter.notifyDataSetChanged();
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The empty view shows when getHistoryList returns an empty list.
                setEmptyVisible(PageLinks.holder.get().getHistoryList(activity).isEmpty());
            }
        }
    }

    @Override // app.base.BaseBindingFragment
    public FragmentWorksAppBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Throws when the inflater is null, before any inflation happens.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FragmentWorksAppBinding inflate = FragmentWorksAppBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override // app.base.BaseBindingFragment
    public void setupView(FragmentWorksAppBinding fragmentWorksAppBinding, Bundle bundle) {
        List<String> list;
        Intrinsics.checkNotNullParameter(fragmentWorksAppBinding, "binding");
        FragmentActivity activity = getActivity();
        // getActivity is null when the fragment is not attached. In that case list stays null and
        // the adapter receives a new empty ArrayList, so it never gets a null list.
        if (activity == null) {
            list = null;
        } else {
            list = PageLinks.holder.get().getHistoryList(activity);
        }
        this.adapter = new MyWorksAdapter(list == null ? new ArrayList<>() : list);
        // A span count of 2 puts two items on each row. For example, 5 entries fill 3 rows, and
        // the last row holds one item.
        fragmentWorksAppBinding.llRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        fragmentWorksAppBinding.llRv.setAdapter(this.adapter);
    }

    /**
     * View.GONE is 8 and View.VISIBLE is 0. Exactly one of hasWorkLayout and noWorkLayout is shown at a
     * time. getBinding() must not be called before the binding exists.
     */
    public final void setEmptyVisible(boolean z) {
        if (z) {
            getBinding().hasWorkLayout.setVisibility(View.GONE);
            getBinding().noWorkLayout.setVisibility(View.VISIBLE);
            return;
        }
        getBinding().hasWorkLayout.setVisibility(View.VISIBLE);
        getBinding().noWorkLayout.setVisibility(View.GONE);
    }

    /**
     * Holds the static factory reached through the Companion field.
     */
    public static final class Companion {
        public Companion() {
        }

        public final GalleryFragment newInstance() {
            return new GalleryFragment();
        }

        /**
         * Ignores its marker argument and delegates to the no-argument constructor. The static
         * Companion field calls it with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
