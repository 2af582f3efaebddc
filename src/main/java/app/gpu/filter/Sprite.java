/*
 * Pairs a replaceable RenderTarget with vertex buffers built from a Geometry. draw gives the
 * shader the texture unit and runs its draw before the buffers draw with it.
 */
package app.gpu.filter;

public class Sprite {
    public final VertexBuffers filterGroup;
    public RenderTarget shader;

    public Sprite(String name, RenderTarget shader, Geometry geometry) {
        this.shader = shader;
        this.filterGroup = new VertexBuffers(geometry);
    }

    public final Geometry getGeometry() {
        return this.filterGroup.getGeometry();
    }

    public final RenderTarget getShader() {
        return this.shader;
    }

    /**
     * A replacement takes effect on the next draw, since draw reads the field each time.
     */
    public final void setShader(RenderTarget shader) {
        this.shader = shader;
    }

    public final void draw(int textureUnit) {
        this.shader.setTextureId(textureUnit);
        this.shader.draw();
        this.filterGroup.draw(this.shader);
    }
}
