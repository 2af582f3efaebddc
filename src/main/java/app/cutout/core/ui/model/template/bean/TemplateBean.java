package app.cutout.core.ui.model.template.bean;

/** A cutout template as the template server sends it. */
public class TemplateBean {
    public Data data;

    public static class Data {
        public String id;
    }
}
