package app.gl.render.node.blend;

import app.gl.filter.TwoInput;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for blend nodes; it stores the class name and an enabled flag that the TwoInput
 * overrides read and write directly.
 */
public class BlendNode
	extends TwoInput {
    /**
     * Records the runtime class's simple name, so a subclass sees its own name here until it
     * assigns className itself.
     */
    public BlendNode() {
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        className = simpleName;
    }

    @Override
    public String getSimpleName() {
        return className;
    }

    @Override
    public boolean isDebug() {
        return enabled;
    }

    @Override
    public void setDebug(boolean value) {
        enabled = value;
    }

    public boolean enabled;

    public String className;
}
