package app.camera.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvorio.mmcameracts.R;

import app.camera.banner.fragment.GalleryFragment;

/** The "mine" tab: the user's saved works. */
public final class RecordsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.fl_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page shown again gets back the works list it held.
        if (getChildFragmentManager().findFragmentById(view.getId()) == null) {
            getChildFragmentManager().beginTransaction().replace(view.getId(), GalleryFragment.Companion.newInstance()).commit();
        }
    }
}
