package app.filter.effects;

import app.layout.geometry.ImageOrientation;
import app.layout.geometry.Matrix2D;
import app.gpu.filter.BufferUtils;
import app.gpu.filter.Framebuffer;
import app.gpu.filter.GridMesh;
import app.gpu.filter.RenderTarget;
import app.gpu.filter.TargetProvider;
import app.gpu.filter.VertexBuffers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Draws a texture through a render target with a single 1x1 grid mesh, transformed by a matrix
 * built from the texture orientation and cached until that orientation changes.
 */
public class OrientedTextureFilter implements FramebufferFilter, TargetProvider {

    public static final KProperty<Object>[] delegatedProperties;
    public final ReadWriteProperty renderTargetDelegate;
    public RenderTarget renderTarget;
    public Matrix2D matrix;
    public static final Companion Companion;

    public static final VertexBuffers vertexBuffers;

    static {
        // The delegate is keyed by this property reference, so getter and setter must both use
        // delegatedProperties[0].
        PropertyReference1Impl textureOrientationProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OrientedTextureFilter.class), "textureOrientation", "getTextureOrientation()Lcom/core/graphics/geom/ImageOrientation;");
        Reflection.property1(textureOrientationProperty);
        delegatedProperties = new KProperty[]{textureOrientationProperty};
        Companion = new Companion(null);
        // One 1x1 grid mesh is shared by every instance and subclass.
        vertexBuffers = new VertexBuffers(new GridMesh(1, 1));
    }

    public OrientedTextureFilter(RenderTarget target, ImageOrientation textureOrientation) {
        Intrinsics.checkNotNullParameter(target, "shader");
        Intrinsics.checkNotNullParameter(textureOrientation, "textureOrientation");
        Delegates delegates = Delegates.INSTANCE;
        final ImageOrientation defaultValue = ImageOrientation.UP;
        // Any change of the texture orientation invalidates the cached matrix
        this.renderTargetDelegate = new ObservableProperty<ImageOrientation>(defaultValue) {
            @Override
            public void afterChange(KProperty<?> property, ImageOrientation oldValue, ImageOrientation newValue) {
                Intrinsics.checkNotNullParameter(property, "property");
                OrientedTextureFilter.setMatrix(OrientedTextureFilter.this, null);
            }
        };
        // The render target is set before the orientation, so the observer runs on a fully set up
        // instance.
        this.setRenderTarget(target);
        this.setTextureOrientation(textureOrientation);
    }

    @Override
    public RenderTarget getRenderTarget() {
        return this.renderTarget;
    }

    public void setRenderTarget(RenderTarget renderTarget) {
        Intrinsics.checkNotNullParameter(renderTarget, "<set-?>");
        this.renderTarget = renderTarget;
    }

    public final void setTextureOrientation(ImageOrientation orientation) {
        Intrinsics.checkNotNullParameter(orientation, "<set-?>");
        this.renderTargetDelegate.setValue(this, delegatedProperties[0], orientation);
    }

    public final ImageOrientation getTextureOrientation() {
        return (ImageOrientation) this.renderTargetDelegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * Builds the matrix lazily on first use and after each orientation change, since the observer
     * sets it back to null.
     */
    public final Matrix2D getMatrix() {
        if (this.matrix == null) {
            this.matrix = BufferUtils.INSTANCE.textureMatrix(this.getTextureOrientation(), false);
        }

        Matrix2D current = this.matrix;
        Intrinsics.checkNotNull(current);
        return current;
    }

    /**
     * Hook for subclasses to push size-dependent uniforms; this base version needs none.
     */
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void draw(final int textureId, final Framebuffer canvas, boolean clear) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");

        final class DrawBlock extends Lambda implements Function0 {

            @Override
            public Object invoke() {
                this.invokeBody();
                return Unit.INSTANCE;
            }

            public final void invokeBody() {
                OrientedTextureFilter.this.getRenderTarget().setTextureId(textureId);
                OrientedTextureFilter.this.getRenderTarget().setTextureTransform(OrientedTextureFilter.this.getMatrix());
                // Called on every draw, so size uniforms follow whatever canvas is rendered into.
                OrientedTextureFilter.this.onSizeChanged(canvas.getWidth(), canvas.getHeight());
                OrientedTextureFilter.Companion.getVertexBuffers().draw(OrientedTextureFilter.this.getRenderTarget());
            }

            public DrawBlock() {
                super(0);
            }
        }

        canvas.render(clear, new DrawBlock());
    }

    /**
     * Bit 2 of the mask marks an omitted orientation, which then defaults to UP.
     */
    public OrientedTextureFilter(RenderTarget shader, ImageOrientation textureOrientation, int mask, DefaultConstructorMarker defaultConstructor) {
        this(shader, (mask & 2) != 0 ? ImageOrientation.UP : textureOrientation);
    }

    /**
     * Called by the delegate observer to drop the cached matrix.
     */
    public static final void setMatrix(OrientedTextureFilter adjuster, Matrix2D matrix) {
        adjuster.matrix = matrix;
    }

    public static final VertexBuffers getVertexBuffers() {
        return vertexBuffers;
    }

    public static final class Companion {
        public Companion() {
        }

        public final VertexBuffers getVertexBuffers() {
            return OrientedTextureFilter.getVertexBuffers();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
