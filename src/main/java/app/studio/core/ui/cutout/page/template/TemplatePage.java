/*
 * Base page for a template picker bound to an AlbumFragment. initView finds its views, wires click
 * and picker listeners, selects tab 0 and loads templates. When data is set, it also shows that
 * data and passes its play data to the picker. Picker changes flow back to data through
 * onTemplateChanged, and subclasses supply selectTab and onLoad.
 */
package app.studio.core.ui.cutout.page.template;

import android.view.View;

import com.lanvorio.mmcameracts.R;

import app.share.ExceptionStateView;
import app.share.TemplatePickerView;
import app.page.BasePage;
import app.section.Section;
import app.studio.core.ui.cutout.menu.AlbumFragment;
import app.studio.core.ui.cutout.page.template.listener.TemplateListener;
import app.studio.core.ui.resource.item.data.entity.Template;

public abstract class TemplatePage extends BasePage<AlbumFragment>
        implements View.OnClickListener, TemplateListener {
    // View references
    public TemplatePickerView picker;
    public ExceptionStateView errorView;
    public View closeButton, mCropSubMenu, loadingView, tipView;


    @Override
    public int getLayoutId() {
        return R.layout.a1t;
    }

    @Override
    public void onDestroyView() {
        view = null;
    }

    public abstract void selectTab(int tab);

    /**
     * Listeners must be wired before reloadList, since reloadList loads templates into a picker
     * that reports back through this page.
     */
    @Override
    public void initView() {
        // Find views
        closeButton = view.findViewById(R.id.aos);
        mCropSubMenu = view.findViewById(R.id.amz);
        loadingView = view.findViewById(R.id.a7t);
        tipView = view.findViewById(R.id.et);
        picker = view.findViewById(R.id.qe);
        picker.setOnTemplateHandleListener(this);
        errorView = view.findViewById(R.id.ob);
        errorView.setReloadOnclickListener(this::reloadList);
        // Init
        mCropSubMenu.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        selectTab(0);
        reloadList();
        if (data != null) {
            data.onShow();
            picker.setSimplePlay(data.getPlayData());
        }
    }

    public abstract void onLoad();

    /**
     * Sets data's current template and the error view on the picker before loading, so loading
     * starts with both in place.
     */
    public final void reloadList() {
        applyCurrentTemplate();
        picker.setExceptionLayout(errorView);
        picker.loadTemplates();
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press.
        return true;
    }

    /**
     * Ignored before initView has bound picker, or for a null template.
     */
    public void setTemplate(Template template) {
        if (picker != null && template != null) picker.setCurrentTemplate(template);
    }

    public void applyCurrentTemplate() {
        if (data != null) {
            Template currentTemplate = data.getCurrentTemplate();
            picker.setCurrentTemplate(currentTemplate);
        }
    }

    @Override
    public int getPeekHeight(View view) {
        // Gives 30% of the given view's height in integer math, e.g. 1000 px gives 300;
        // multiplying first keeps the fraction.
        return view.getHeight() * 30 / 100;
    }

    @Override
    public void onSectionSelected(Section section) {
        this.selectedSection = section;
    }

    @Override
    public void onTemplateChanged(Template template) {
        if (data != null) data.setTemplate(template);
    }
}
