/*
 * Holds a list of NodeChange entries together with a current and an old ElementMask, as plain
 * public fields with no behaviour.
 */
package app.template.node.diff;

import java.util.List;

import app.render.node.template.ElementMask;

public class TemplateGroup {
    public ElementMask mask;

    public List<NodeChange> nodes;

    public ElementMask oldMask;

    @Override
    public String toString() {
        return super.toString();
    }

}
