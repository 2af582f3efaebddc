package app.sticker.core.feature.cutout.page.template;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.x.t.ctl;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.share.ExceptionStateView;
import app.share.TemplatePickerView;

import app.section.Section;
import app.page.BasePage;
import c.x.t.TabSelectListener;
import app.ui.dialog.model.DialogItem;
import app.ui.dialog.impl.TabItem;
import app.photo.ui.dialog.ConfirmCloseDialog;
import app.core.base.lib.util.MarketUtils;
import app.ui.page.editor.camera.RId;
import app.sticker.core.feature.cutout.config.TabModeConfig;
import app.camera.core.main.sticker.ui.export.local.LocalTemplateAdapter;
import app2.template.TemplateHandleListener;
import app.cutout.core.edit.editor.panel.TemplatePanelListener;
import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;
import app.sticker.export.StickerExporter;
import app.sticker.export.TemplateSpec;

/**
 * Page that shows the template picker, either alone or beside a second tab holding a horizontal
 * list; view fields are filled in onViewReady and stay null until then.
 */
public class TemplatePickerPage extends BasePage<TemplatePanelListener> implements View.OnClickListener, TemplateHandleListener {

    public TemplatePickerView templatePicker;
    public ctl tabLayout;
    public RecyclerView recyclerView;
    public TextView titleView;
    public LocalTemplateAdapter adapter;
    public ExceptionStateView exceptionView;

    @Override
    public int getLayoutId() {
        return R.layout.a1s;
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void onViewReady() {
        View closeBtn = view.findViewById(R.id.j8);
        View retryBtn = view.findViewById(R.id.amz);
        titleView = view.findViewById(R.id.b0f);
        tabLayout = view.findViewById(R.id.f0);
        recyclerView = view.findViewById(R.id.ama);
        templatePicker = view.findViewById(R.id.qe);
        // 设置 templatePicker 的模板点击回调
        templatePicker.setOnTemplateHandleListener(this);
        exceptionView = view.findViewById(R.id.ob);
        exceptionView.setReloadOnclickListener(this::reloadData);
        // Tab mode must be set before reloadData, since in tab mode it builds the tabs and the
        // horizontal list adapter that the tab listener reads.
        setTabMode(TabModeConfig.isTabMode());
        retryBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        if (section != null) {
            titleView.setText(section.title);
        }
        // The title is set from the section before loading, so a section that arrived before the view
        // existed is still shown.
        reloadData();
        if (data != null) {
            data.onShow();
        }
    }

    /**
     * The current template is bound before the exception layout is attached and loading starts, so
     * the picker knows its selection when the list arrives.
     */
    public final void reloadData() {
        bindTemplate();
        templatePicker.setExceptionLayout(exceptionView);
        templatePicker.loadTemplates();
    }

    public final void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        List list = RId.Companion.listTemplates();
        // Clicks on list items are ignored while data is null; the callback always returns null.
        adapter = new LocalTemplateAdapter(view.getContext(), list, s -> {
            if (data != null) {
                StickerExporter.unzipAsync(s, template -> {
                    if (view == null || data == null) {
                        return;
                    }
                    TemplateSpec tmpl = StickerExporter.loadTemplate(template);
                    // A template newer than this app reads is never passed on to data; the user is
                    // offered the store dialog instead.
                    if (tmpl.tooNew) {
                        showNotSupportDialog(view.getContext());
                        return;
                    }
                    data.onSelect(tmpl);
                });
            }
            return null;
        });
        recyclerView.setAdapter(adapter);
    }

    public final void bindTemplate() {
        // Assumes data is set; reloadData runs from onViewReady and from the exception view's
        // reload button without a null check.
        SceneTemplate template = data.getTemplate();
        templatePicker.setCurrentTemplate(template);
    }

    @Override
    public void setSection(Section spec) {
        section = spec;
        if (spec != null && titleView != null) {
            titleView.setText(spec.title);
        }
    }

    @Override
    public void onTemplateSelected(SceneTemplate template) {
        if (data != null) {
            data.select(template);
        }
    }

    public void setCurrentTemplateFromOutside(SceneTemplate template) {
        if (templatePicker != null && template != null) {
            templatePicker.setCurrentTemplate(template);
        }
    }

    @Override
    public int getMinDragHeight(View view) {
        // Offset is 30 percent of the view height, for example 300 for a height of 1000 pixels.
        return view.getHeight() * 30 / 100;
    }

    public final void setTabMode(boolean isTabMode) {
        RId.Companion.listTemplates();
        // In tab mode the title is replaced by the tabs; otherwise only the picker is visible and
        // the list is hidden.
        if (isTabMode) {
            titleView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            buildTabs();
            setupRecycler();
        } else {
            titleView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            templatePicker.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public final void buildTabs() {
        ArrayList<DialogItem> titles = new ArrayList<>();
        Resources res = view.getContext().getResources();
        titles.add(new TabItem(1, res.getString(R.string.ao8), 0, 0));
        titles.add(new TabItem(2, res.getString(R.string.a1b), 0, 0));
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 is the first tab added in buildTabs and shows the picker; any other
                // position shows the list.
                if (position == 0) {
                    getRecyclerView(TemplatePickerPage.this).setVisibility(View.GONE);
                    getTemplatePicker(TemplatePickerPage.this).setVisibility(View.VISIBLE);
                    getTemplatePicker(TemplatePickerPage.this).updateLayoutState();
                } else {
                    getTemplatePicker(TemplatePickerPage.this).setVisibility(View.GONE);
                    // An empty adapter leaves both the picker and the list hidden; the exception
                    // view is set to DATA only when items exist.
                    if (getAdapter(TemplatePickerPage.this).getItemCount() == 0) {
                        getRecyclerView(TemplatePickerPage.this).setVisibility(View.GONE);
                    } else {
                        getRecyclerView(TemplatePickerPage.this).setVisibility(View.VISIBLE);
                        getExceptionView(TemplatePickerPage.this).setLayoutState(ExceptionStateView.LayoutState.DATA);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    public static void showNotSupportDialog(Context context) {
        showDialog(context, new ConfirmCloseDialog.Listener2() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                MarketUtils.openMarket(context, "com.lanvorio.mmcameracts");
            }
        });
    }

    /**
     * The message and title image are set after show, on the dialog that is already
     * shown.
     */
    public static void showDialog(Context context, ConfirmCloseDialog.Listener2 listener) {
        ConfirmCloseDialog dialog = new ConfirmCloseDialog(context);
        dialog.setListener(listener);
        dialog.show();
        dialog.setDescText(R.string.aof);
        dialog.setTitleImage(R.drawable.a7n);
    }

    @Override
    public void onClick(View v) {
        // Click ids match the close and retry buttons bound in onViewReady.
        int id = v.getId();
        if (id == R.id.j8) {
            if (data != null) {
                data.close();
            }
        } else if (id == R.id.amz) {
            if (data != null) {
                data.back();
            }
        }
    }

    public static LocalTemplateAdapter getAdapter(TemplatePickerPage dialog) {
        return dialog.adapter;
    }

    public static RecyclerView getRecyclerView(TemplatePickerPage dialog) {
        return dialog.recyclerView;
    }

    public static ExceptionStateView getExceptionView(TemplatePickerPage dialog) {
        return dialog.exceptionView;
    }

    public static TemplatePickerView getTemplatePicker(TemplatePickerPage dialog) {
        return dialog.templatePicker;
    }
}
