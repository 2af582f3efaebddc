/*
 * GlFilter subclass that records a stage id and a Filter; the constructor ignores its enabled
 * argument, so outputEnabled keeps its default of false.
 */
package app.camera.core.preview.pipeline;

import app.gl.filter.GlFilter;
import app.cartoon.filter.Filter;

public class FilterNode extends GlFilter {
    public boolean outputEnabled;
    public Filter filter;

    public FilterNode(int stageId, Filter filter, boolean enabled) {
        this.stageId = stageId;
        this.filter = filter;
    }
}
