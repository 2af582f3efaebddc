/*
 * Fragment counterpart of the activity base, tying overlay managers to the fragment's view
 * lifetime. Managers added through addLoader are released in onDestroyView, so each recreated view
 * starts with none. onHide and onCancel hide or show the host activity's LoadingOverlay, returning
 * early when there is no activity or it is finishing or destroyed.
 */
package app.ui.page.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;

import app.ui.page.lazyload.overlay.LoadingOverlay;
import app.lazyload.fragment.overlay.OverlayListener;
import app.lazyload.fragment.overlay.OverlayManager;

public class PageFragment extends Fragment implements OverlayListener {

    public final LinkedList<OverlayManager> loaders = new LinkedList<>();

    @Override
    public void onDestroyView() {
        // destory all loaders
        for (OverlayManager loader : loaders) {
            loader.removeListener(this);
            loader.release();
        }
        loaders.clear();
        super.onDestroyView();
    }

    public Context getHostContext() {
        // Returns null when the fragment is not attached, since it delegates to getContext.
        return getContext();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        Activity activity = getActivity();
        if (activity == null) return;
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;
        LoadingOverlay.instance.get(activity).hide(activity);
    }

    @Override
    public void onDismiss() {

    }

    /**
     * True only while the fragment is added and is neither being removed nor detached.
     */
    public final boolean isUsable() {
        return isAdded() && !isRemoving() && !isDetached();
    }

    public final void addLoader(OverlayManager p) {
        // A manager already in the list is ignored, so it never gets this fragment as listener
        // twice.
        if (loaders.contains(p)) return;
        p.addListener(this);
        loaders.add(p);
    }

    @Override
    public void onMessage(String message) {
        // requireContext throws if the fragment is not attached, unlike onCancel, which returns
        // quietly.
        app.lazyload.common.toast.ToastUtils.show(requireContext(), message);
    }

    @Override
    public void onCancel() {
        Activity activity = getActivity();
        if (activity == null) return;
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;
        LoadingOverlay.instance.get(activity).show(activity);
    }
}
