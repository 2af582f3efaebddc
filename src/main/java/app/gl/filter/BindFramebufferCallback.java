/*
 * Wraps one glBindFramebuffer call on GL_FRAMEBUFFER as a no-argument Kotlin function, so that a
 * framebuffer id fixed at construction is bound only when invoke runs.
 */
package app.gl.filter;

import android.opengl.GLES31;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindFramebufferCallback extends Lambda implements Function0 {
    public final int framebufferId;

    @Override
    public Object invoke() {
        invokeBody();
        return Unit.INSTANCE;
    }

    public final void invokeBody() {
        // GL_FRAMEBUFFER
        GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, framebufferId);
    }

    public BindFramebufferCallback(int i) {
        // Lambda takes the arity, and 0 matches Function0's no-argument invoke.
        super(0);
        this.framebufferId = i;
    }
}
