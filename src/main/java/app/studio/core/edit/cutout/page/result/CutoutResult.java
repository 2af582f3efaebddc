package app.studio.core.edit.cutout.page.result;

/** The result the cutout screen hands back to the edit page: the data it made for the cutout. */
public class CutoutResult {
    public Object info;
}
