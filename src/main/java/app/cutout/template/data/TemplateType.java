/*
 * Enumerates two template categories: HOME_TEMPLATE and DISCOVER.
 */
package app.cutout.template.data;

public enum TemplateType {
    HOME_TEMPLATE,
    DISCOVER
}
