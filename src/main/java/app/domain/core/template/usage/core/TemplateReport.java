package app.domain.core.template.usage.core;

import app.cutout.core.ui.model.template.bean.TemplateBean;

/** The use of one template, and where it was used from. */
public class TemplateReport {
    public final TemplateBean.Data data;
    public String source;

    public TemplateReport(TemplateBean.Data data) {
        this.data = data;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The id of the template, or null when the report has no template. */
    public String getId() {
        return data != null ? data.id : null;
    }
}
