/*
 * A sliding page that shows a title, a spiral list and a state view with a reload action, and
 * passes clicks and list events to the ToolListener held in data. In onViewReady the page looks up
 * its views and wires click and reload handlers. It then sets the title from section, binds the
 * list and finally calls onInit on the listener. A reload from the state view runs bindSpiral
 * again through refreshSpiral.
 */
package app.material.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.share.ExceptionStateView;
import app.share.SpiralListView;

import app.section.registry.ClosableSectionProvider;
import app.page.BasePage;
import app.anim.AnimationHelper;
import app.ad.util.DisplayUtils;

import app.ad.edit.core.tools.listener.ToolListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TemplateViewHolder extends BasePage<ToolListener> {
    public TextView nameView;
    public SpiralListView spiralList;
    public ExceptionStateView reloadView;
    /**
     * Passed to attachStateView on each bind, so a value set through setSpiralIndex reaches the
     * list only when bindSpiral next runs.
     */
    public int spiralIndex;

    @Override
    public int getLayoutId() {
        return R.layout.a1o;
    }

    @Override
    public void onViewReady() {
        // Clicking j8 slides the view down and closes it through the listener, while clicking amz
        // asks the listener to refresh and does not close.
        this.view.findViewById(R.id.j8).setOnClickListener(v -> onReloadClick(TemplateViewHolder.this, v));
        this.view.findViewById(R.id.amz).setOnClickListener(v -> onCloseClick(TemplateViewHolder.this, v));
        this.nameView = this.view.findViewById(R.id.b0f);
        this.spiralList = this.view.findViewById(R.id.aq4);
        this.reloadView = this.view.findViewById(R.id.ob);

        // The state view may be absent, and then no reload hook is set.
        if (this.reloadView != null) {
            this.reloadView.setReloadOnclickListener(new ExceptionStateView.ReloadListener() {
                @Override
                public void onReload() {
                    TemplateViewHolder.refreshSpiral(TemplateViewHolder.this);
                }
            });
        }

        // The title is set only when both section and nameView are present.
        if (section != null) {
            if (nameView != null) {
                nameView.setText(section.title);
            }
        }
        // Binding runs before onInit, so the list already has its click and close callbacks when
        // the listener is initialised.
        bindSpiral();
        ToolListener toolListener = data;
        if (toolListener != null) {
            toolListener.onInit();
        }
    }

    @Override
    public int getMinDragHeight(View rootView) {
        Context context = rootView.getContext();
        // The minimum drag height is 160 dp converted to pixels, for example 480 px at a density
        // of 3.
        return DisplayUtils.dpToPx(context, 160.0F);
    }

    @Override
    public void init() {
        if (spiralList != null) spiralList.reset();
    }

    public final void reloadAsync() {
        // close runs in the animation's end callback, so the listener is closed only after the
        // view has moved out.
        AnimationHelper.animateDownOut(view, () -> closeAfterAnimation(this));
    }

    public final void closeMenu() {
        ClosableSectionProvider toolListener = data;
        if (toolListener != null) {
            toolListener.refresh();
        }
    }

    public final void bindSpiral() {
        // The state view is attached only when both views exist.
        if (reloadView != null && spiralList != null) {
            spiralList.attachStateView(reloadView, spiralIndex);
        }
        if (spiralList != null) {
            // This Kotlin one-argument callback casts the clicked item to EffectMaterial and
            // passes it to onTemplate. It reads data through dataOf at click time.
            final class SpiralClickHandler extends Lambda implements Function1 {

                @Override
                public Object invoke(Object o) {
                    onSpiralSelected((EffectMaterial) o);
                    return Unit.INSTANCE;
                }

                public final void onSpiralSelected(EffectMaterial it) {
                    ToolListener toolListener = (ToolListener) TemplateViewHolder.dataOf(TemplateViewHolder.this);
                    if (toolListener != null) {
                        toolListener.onTemplate(it);
                    }
                }

                public SpiralClickHandler() {
                    super(1);
                }
            }
            spiralList.setOnSpiralClick(new SpiralClickHandler());
        }
        if (spiralList != null) {
            // When the list asks for its menu to close, this callback closes the section through
            // the listener.
            final class CloseMenuHandler extends Lambda implements Function0 {

                @Override
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    ClosableSectionProvider toolListener = (ToolListener) TemplateViewHolder.dataOf(TemplateViewHolder.this);
                    if (toolListener != null) {
                        toolListener.close();
                    }
                }

                public CloseMenuHandler() {
                    super(0);
                }
            }
            spiralList.setCloseMenu(new CloseMenuHandler());
        }
        if (spiralList != null) {
            // null is passed as the selected id on every bind, including rebinds from reload.
            spiralList.setSpiralSelectId(null);
        }
    }

    public final void setSpiralIndex(int index) {
        this.spiralIndex = index;
    }

    /**
     *  点击事件
     */
    public static final void onCloseClick(TemplateViewHolder this$0, View it) {
        this$0.closeMenu();
    }

    public static final void onReloadClick(TemplateViewHolder this$0, View it) {
        this$0.reloadAsync();
    }

    /**
     * Lets the local callback classes read data.
     */
    public static final Object dataOf(TemplateViewHolder holder) {
        return holder.data;
    }

    public static final void closeAfterAnimation(TemplateViewHolder this$0) {
        ClosableSectionProvider toolListener = this$0.data;
        if (toolListener != null) {
            toolListener.close();
        }
    }

    /**
     * Runs the whole binding again and installs new instances of both callbacks.
     */
    public static final void refreshSpiral(TemplateViewHolder holder) {
        holder.bindSpiral();
    }
}
