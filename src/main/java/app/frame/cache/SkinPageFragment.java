/*
 * Page that shows a titled list of photo frames and hands user actions to its data listener.
 * onViewReady wires two buttons, finds the title, frame list and reload view, sets the title from
 * the section, then calls loadFrames and after that the listener's load(). loadFrames has the list
 * load with the stored selectedId through the reload view, and routes frame clicks to
 * onFrameSelected and the list's close-menu callback to close(). The reload view's retry also runs
 * loadFrames, so the click and close callbacks are installed again on each retry.
 */
package app.frame.cache;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.ad.edit.core.tools.listener.ActionListener;
import app.anim.AnimationHelper;
import app.ad.util.DisplayUtils;
import app.page.BasePage;
import app.section.Section;
import app.section.registry.ClosableSectionProvider;
import app.share.ExceptionStateView;
import app.share.FrameListView;
import kotlin.Unit;

public final class SkinPageFragment extends BasePage<ActionListener> {
    public FrameListView frameList;
    public ExceptionStateView reloadView;
    public TextView titleView;
    /**
     * Passed to the frame list on each loadFrames call, so a new value only takes effect at the
     * next load or retry.
     */
    public int selectedId;

    public final void retryLoad() {
        // close() is given as the callback of the down-out animation rather than called directly.
        AnimationHelper.animateDownOut(this.view, () -> {
            ClosableSectionProvider it = this.data;
            if (it != null) {
                it.close();
            }
        });
    }

    public final void closeSection() {
        ClosableSectionProvider it = this.data;
        if (it != null) {
            it.refresh();
        }
    }

    @Override
    public int getMinDragHeight(View rootView) {
        Context context = rootView.getContext();
        // 160 dp converted to pixels for this device, e.g. 480 px where one dp is three pixels.
        return DisplayUtils.dp2px(context, 160.0f);
    }

    @Override
    public void onPause() {
        FrameListView frameListView = this.frameList;
        // Skipped if the page is paused before onViewReady has found the list.
        if (frameListView != null) {
            frameListView.releaseFrame();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a15;
    }

    @Override
    public void onViewReady() {
        this.view.findViewById(R.id.j8).setOnClickListener(view -> {
            retryLoad();
        });
        this.view.findViewById(R.id.amz).setOnClickListener(view -> {
            closeSection();
        });
        this.titleView = (TextView) this.view.findViewById(R.id.b0f);
        this.frameList = (FrameListView) this.view.findViewById(R.id.sv);
        this.reloadView = (ExceptionStateView) this.view.findViewById(R.id.ob);
        ExceptionStateView exceptionStateView = this.reloadView;
        if (exceptionStateView != null) {
            exceptionStateView.setReloadOnclickListener(new ExceptionStateView.ReloadListener() {
                @Override
                public void onReload() {
                    SkinPageFragment.this.loadFrames();
                }
            });
        }
        Section section = this.section;
        if (section != null) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(section.title);
            }
        }
        // Frames are requested before the listener's load() is called.
        loadFrames();
        ActionListener it = this.data;
        if (it != null) {
            it.load();
        }
    }

    public final void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public final void loadFrames() {
        ExceptionStateView exceptionStateView = this.reloadView;
        // The list load needs both views. Without a reload view it is skipped, yet the click and
        // close callbacks below are still installed.
        if (exceptionStateView != null) {
            FrameListView frameListView = this.frameList;
            if (frameListView != null) {
                frameListView.loadFrames(exceptionStateView, this.selectedId);
            }
        }
        FrameListView frameListView2 = this.frameList;
        if (frameListView2 != null) {
            frameListView2.setOnFrameClick(photoFrame -> {
                ActionListener it2 = SkinPageFragment.this.data;
                if (it2 != null) {
                    it2.onFrameSelected(photoFrame);
                }
                return Unit.INSTANCE;
            });
        }
        FrameListView frameListView3 = this.frameList;
        if (frameListView3 != null) {
            frameListView3.setCloseMenu(() -> {
                ClosableSectionProvider it;
                it = SkinPageFragment.this.data;
                if (it != null) {
                    it.close();
                }
                return Unit.INSTANCE;
            });
        }
    }
}
