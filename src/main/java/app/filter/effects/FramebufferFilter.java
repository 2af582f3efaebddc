package app.filter.effects;

import app.gpu.filter.Framebuffer;

public interface FramebufferFilter {
    void draw(int textureId, Framebuffer canvas, boolean clear);

    final static class DefaultImpls {
        /**
         * A non-null superMarker means a super call with default arguments, which this target
         * cannot dispatch.
         */
        public static void draw(FramebufferFilter framebufferFilter, int textureId, Framebuffer canvas, boolean clear, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: filter");
            } else {
                // Bit 4 marks the omitted "clear" argument, which defaults to true
                if ((mask & 4) != 0) {
                    clear = true;
                }

                framebufferFilter.draw(textureId, canvas, clear);
            }
        }
    }
}
