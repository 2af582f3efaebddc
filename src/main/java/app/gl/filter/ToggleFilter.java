/*
 * A one-input filter with no uniforms of its own, which overrides only the simple-name and
 * debug-flag accessors and leaves input key and rendering to OneInputFilter.
 */
package app.gl.filter;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleFilter extends OneInputFilter {
    @Override
    public String getSimpleName() {
        return simpleName;
    }

    public String simpleName;

    public boolean enabled;

    @Override
    public boolean isDebug() {
        return this.enabled;
    }

    @Override
    public void setDebug(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Only simpleName is stored from the class name lookup.
     */
    public ToggleFilter() {
        String simpleName = ToggleFilter.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "javaClass.simpleName");
        this.simpleName = simpleName;
        String name = ToggleFilter.class.getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "javaClass.name");
    }
}
