/*
 * Shows a template list for one category taken from the notice params and keeps the id of the
 * chosen template. Confirm taps and template selections are passed to the material listener. Both
 * initView and setNoticeParams call loadTemplate, which runs only once the params and the list
 * view both exist, so the two may arrive in either order.
 */
package app.page;

import android.text.TextUtils;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import app.share.TemplateHeadListView;
import app.section.Section;
import app.sticker.resource.item.StickerItem;
import app.stats.bridge.EventReportKt;
import app.cutout.edit.page.template.TemplateHandleListener;
import app.menu.listener.BaseMaterialView;
import app.page.BasePage;
import app.data.model.entity.notice.NoticeParams;

/**
 * 模版编辑界面
 */
public class MakeHeadPage extends BasePage<BaseMaterialView> implements View.OnClickListener, TemplateHandleListener {

    // ================ 控件 ================
    /** 确认按钮 */
    public View confirmButton;
    /** 模板页 */
    public TemplateHeadListView templateHeadListView;

    /**
     * Stays empty until a template is selected or loadTemplate copies the default. A null
     * selection resets it to "".
     */
    public String selectedTemplateId = "";

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.amz) { // 确定按钮
            if (data != null) {
                data.onConfirm();
            }
        }
    }

    /**
     * States 0 and 1 show the button and 2 makes it INVISIBLE, which keeps its space in the
     * layout. Other values change nothing.
     */
    public void setButtonState(int state) {
        if  (confirmButton == null) {
            return;
        }
        switch (state) {
            case 0:
            case 1:
                confirmButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                confirmButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.a1n;
    }

    @Override
    public void initView() {
        confirmButton = view.findViewById(R.id.amz);
        templateHeadListView = view.findViewById(R.id.aio);
        confirmButton.setOnClickListener(this);
        templateHeadListView.setOnTemplateHandleListener(this);
        loadTemplate();
        if (data != null) {
            data.onShow();
        }
        // Reported each time initView runs, whether or not data is set.
        EventReportKt.reportPageEnter(
            "cutout_edit_page", null, "makehead_feed", null, null, null);
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
    }

    @Override
    public void setNoticeParams(NoticeParams params) {
        this.noticeParams = params;
        // Before initView the list view is null, so this only stores the params and initView loads
        // later.
        loadTemplate();
    }

    public final void loadTemplate() {
        if (noticeParams != null && templateHeadListView != null) {
            long categoryId = 0;
            try {
                // A non-numeric id, or null, throws NumberFormatException and leaves categoryId at
                // 0. For example, "abc" gives 0.
                categoryId = Long.parseLong(noticeParams.templateId);
            } catch (NumberFormatException ignored) {
            }
            // A choice the user already made survives reloads. The default applies only while
            // nothing is selected.
            if (TextUtils.isEmpty(selectedTemplateId)) {
                selectedTemplateId = noticeParams.defaultTemplateId;
            }
            templateHeadListView.initData(categoryId, selectedTemplateId);
        }
    }

    public void selectTemplate(StickerItem sticker) {
        if (sticker == null || templateHeadListView == null) {
            return;
        }
        // Only moves the list's selection and reports it; selectedTemplateId is written in
        // onTemplateSelected.
        templateHeadListView.setSelectTemplate(sticker.getTemplateId());
        EventReportKt.reportChainEvent(
            "edit_makehead_feed", null, null, "sticker", null, null, null, sticker.getTemplateId());
    }

    @Override
    public void onTemplateSelected(StickerItem item) {
        // When data is null the selection is neither recorded nor forwarded.
        if (data != null) {
            selectedTemplateId = item != null ? item.getTemplateId() : "";
            data.onItemSelected(item);
        }
    }
}
