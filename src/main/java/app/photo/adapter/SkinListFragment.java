/*
 * Page that lists albums from AlbumMediaQuery.getBuckets inside a draggable panel and passes drag,
 * intensity and image choices to its AdjustListener. onViewReady finds the drag layout, creates
 * the EditDisplayView once as the drag content, hooks up drag callbacks and calls loadData.
 * loadData shows loading, queries on a background thread and hands the result to setData on the UI
 * thread, which shows error, empty or data.
 */
package app.photo.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import bolts.Task;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.ad.edit.core.tools.listener.AdjustListener;
import app.collage.ui.fragment.pager.ImageItem;
import app.collage.ui.fragment.pager.AlbumMediaQuery;
import app.collage.ui.fragment.pager.TextPair;
import app.page.BasePage;
import app.section.Section;
import app.share.DragViewLayout;
import app.share.DragLayout;
import app.share.EditDisplayView;

public class SkinListFragment extends BasePage<AdjustListener> implements PhotoAdapter.ItemSelectListener {
    public DragViewLayout dragView;
    public EditDisplayView editDisplay;
    /**
     * True until the first onViewReady. Until then dragView may be unset, so onPause and
     * onViewReady only call resetDrag once it is false.
     */
    public boolean isFirstLoad = true;
    /**
     * Set in onViewReady and onResume and cleared in onPause. Only onOffsetChanged checks it, so
     * intensity changes still reach the listener while paused.
     */
    public boolean isResumed;
    public PhotoAdapter adapter;
    public Context context;

    @Override
    public int getLayoutId() {
        return R.layout.xm;
    }

    @Override
    public void onResume() {
        this.isResumed = true;
        super.onResume();
        loadData();
    }

    public final void loadData() {
        this.editDisplay.setEditDisplayStatus(EditDisplayView.DisplayStatus.LOADING);
        Task.callInBackground(() -> {
            return AlbumMediaQuery.getBuckets(this.context);
        }).continueWith(task -> {
            // Any error in the query becomes a null list, which setData shows as the error state.
            if (task.isFaulted()) {
                setData((List) null);
                return null;
            }
            List imageAlbumItems = (List) task.getResult();
            setData(imageAlbumItems);
            // Running on UI_THREAD_EXECUTOR keeps setData and its view updates on the main thread.
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onPause() {
        this.isResumed = false;
        // The drag view is reset only after onViewReady has run once, since isFirstLoad turns false
        // there.
        if (!this.isFirstLoad) {
            this.dragView.resetDrag();
        }
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onViewReady() {
        this.dragView = this.view.findViewById(R.id.n5);
        this.context = this.view.getContext();
        this.isResumed = true;
        // The display view is kept across view setups and created only once. Its layout params are
        // read back right after setDragContent, so they must be non-null by then.
        if (this.editDisplay == null) {
            this.editDisplay = new EditDisplayView(this.context);
            this.dragView.setDragContent(this.editDisplay);
            ViewGroup.LayoutParams params = this.editDisplay.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.editDisplay.setLayoutParams(params);
        }
        this.dragView.setOnStateChangeListener(new DragLayout.OnStateChangeListener() {
            @Override
            public void onOffsetChanged(int state, float scrollY, int maxContentHeight) {
                if (!SkinListFragment.this.isResumed) {
                    return;
                }
                AdjustListener listener = SkinListFragment.this.data;
                if (listener != null) {
                    listener.onProgress(state, scrollY, maxContentHeight);
                }
            }

            @Override
            public void onStateChanged(int height) {
                AdjustListener listener = SkinListFragment.this.data;
                if (listener != null) {
                    listener.onIntensity(height);
                }
            }
        });
        // the drag view is only reset when the page is set up again
        if (!this.isFirstLoad) {
            this.dragView.resetDrag();
        } else {
            // On the first setup there is nothing to reset. Clearing the flag here is what allows
            // resets in onPause from then on.
            this.isFirstLoad = false;
        }
        loadData();
    }

    public final void setData(List<TextPair> imageItems) {
        if (imageItems == null) {
            this.editDisplay.setEditDisplayStatus(EditDisplayView.DisplayStatus.ERROR);
            return;
        }
        if (this.adapter == null) {
            // The cast requires context to be a FragmentActivity. The fragment manager is set only
            // once, together with creating the adapter.
            this.editDisplay.setFragmentManager(((FragmentActivity) this.context).getSupportFragmentManager());
            this.adapter = new PhotoAdapter();
        }
        this.adapter.setItems(imageItems);
        this.adapter.setItemSelectListener(this);
        this.editDisplay.setEditDisplayAdapter(this.adapter);
        if (imageItems.isEmpty()) {
            this.editDisplay.setEditDisplayStatus(EditDisplayView.DisplayStatus.EMPTY);
        } else {
            this.editDisplay.setEditDisplayStatus(EditDisplayView.DisplayStatus.DATA);
        }
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
    }

    /**
     * Does nothing until onViewReady has found the drag view.
     */
    public void resetDragView() {
        DragViewLayout dragViewLayout = this.dragView;
        if (dragViewLayout != null) {
            dragViewLayout.resetDrag();
        }
    }

    @Override
    public void onItemSelected(ImageItem item, int position) {
        // Only the ImageItem is forwarded; the position is dropped.
        if (this.data != null) {
            this.data.onImageSelected(item);
        }
    }
}
