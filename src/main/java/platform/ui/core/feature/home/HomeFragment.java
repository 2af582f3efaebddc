package platform.ui.core.feature.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvorio.mmcameracts.R;

import app.camera.core.feed.fragment.template.TemplateFeedFragment;

/** The home tab: the template feed. Tells the host when its tab should change look. */
public final class HomeFragment extends Fragment {

    public interface OnChangeListener {
        void onChange(boolean cropSubMenu);
    }

    private OnChangeListener onChangeListener;
    private TemplateFeedFragment feedFragment;

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.fragment_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page shown again gets back the feed it held.
        Fragment shown = getChildFragmentManager().findFragmentById(view.getId());
        if (shown instanceof TemplateFeedFragment) {
            feedFragment = (TemplateFeedFragment) shown;
        } else {
            feedFragment = new TemplateFeedFragment();
            getChildFragmentManager().beginTransaction().replace(view.getId(), feedFragment).commit();
        }
        if (onChangeListener != null) {
            // The feed starts at its top, so the tab shows its normal look.
            onChangeListener.onChange(false);
        }
    }

    /** The home tab goes back to its normal look. */
    public void hide() {
        if (onChangeListener != null) {
            onChangeListener.onChange(false);
        }
    }

    /** Reloads the feed. */
    public void refresh() {
        if (feedFragment != null && feedFragment.isAdded()) {
            feedFragment.refreshFeed();
        }
    }
}
