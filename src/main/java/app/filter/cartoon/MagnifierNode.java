package app.filter.cartoon;

import app.gl.filter.ColorBorderFilter;
import render.gl.core.util.gl.Bounds;
import render.gl.core.util.gl.Vector2;
import app.filter.cartoon.BaseFilter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Render node that draws one item from the background FBO's options into a screen rectangle,
 * rounds and borders it, then blends it over the original input.
 */
public class MagnifierNode extends RenderNode {

    public ColorBorderFilter colorBorderFilter = new ColorBorderFilter();

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // The node re-reads its enabled flag every frame, so the config can turn it off between
        // frames without a re-initialize.
        setEnabled(getGeometry().getOrigin().getPicture().isEnabled());

        // The config X and Y give the centre, not the corner. Odd widths lose a pixel to integer
        // halving: with cx=100 and w=51 the corners land at 75 and 125.
        int objCx = getGeometry().getOrigin().getMagnifier().getTarget().getX();
        int objCy = getGeometry().getOrigin().getMagnifier().getTarget().getY();
        int objW = getGeometry().getOrigin().getMagnifier().getTarget().getWidth();
        int objH = getGeometry().getOrigin().getMagnifier().getTarget().getHeight();
        // Screen-space corners of the item, converted to normalized device coordinates
        Bounds itemBoundInScreen = new Bounds(new Vector2((float) (objCx - objW / 2), (float) (objCy - objH / 2)),
                new Vector2((float) (objCx + objW / 2), (float) (objCy - objH / 2)),
                new Vector2((float) (objCx - objW / 2), (float) (objCy + objH / 2)),
                new Vector2((float) (objCx + objW / 2), (float) (objCy + objH / 2)));

        // Screen coordinates map to NDC using the node's own size, so setSize must have run first,
        // or the division is by zero.
        Bounds itemBoundNDC = itemBoundInScreen.toNdc(getWidth(), getHeight());
        getShaderManager().setPosition(itemBoundNDC);

        // The texture rectangle is also centre-based, in pixels of the same node size, which gives
        // UVs in 0..1 when it lies inside.
        int texCx = getGeometry().getOrigin().getMagnifier().getSource().getX();
        int texCy = getGeometry().getOrigin().getMagnifier().getSource().getY();
        int texW = getGeometry().getOrigin().getMagnifier().getSource().getWidth();
        int texH = getGeometry().getOrigin().getMagnifier().getSource().getHeight();
        // Texture coordinates with the vertical axis flipped
        float[] texCoord = new float[]{
                (float) (texCx - texW / 2) / getWidth(), 1 - (float) (texCy + texH / 2) / getHeight(),
                (float) (texCx + texW / 2) / getWidth(), 1 - (float) (texCy + texH / 2) / getHeight(),
                (float) (texCx - texW / 2) / getWidth(), 1 - (float) (texCy - texH / 2) / getHeight(),
                (float) (texCx + texW / 2) / getWidth(), 1 - (float) (texCy - texH / 2) / getHeight(),
        };
        // The vertex order matches the bounds above: bottom-left, bottom-right, top-left,
        // top-right once the V axis is flipped.
        getShaderManager().setVertexCoords(texCoord);

        // The border filter outlines the item where it is drawn, so setPosition must come first.
        colorBorderFilter.setTexCoords(getShaderManager().getPosition());

        colorBorderFilter.setBorderWidth(getGeometry().getOrigin().getMagnifier().getTarget().getBorderWidth());
        colorBorderFilter.setColor(getGeometry().getOrigin().getMagnifier().getTarget().getBorderColor());

        getBlendNode().setIntensity(
                getGeometry().getOrigin().getBlend().getAlpha());
        getBlendNode().setBlendMode(
                getGeometry().getOrigin().getBlend().getMode());
    }

    @Override
    public void render(int[] texID, int inputWidth, int inputHeight) {
        Intrinsics.checkNotNullParameter(texID, "texID");
        if (!isEnabled()) {
            setCurrentTexID(texID[0]);
            return;
        }
        // Resetting every pass lets the framebuffers be reused from index 0 each frame.
        int runLast = getPasses().size() - 1;
        if (runLast >= 0) {
            int i = 0;
            do {
                int it = i;
                i++;
                (getPasses().get(it)).reset();
            } while (i <= runLast);
        }
        if (getPasses().isEmpty()) {
            BaseFilter baseFilter = new BaseFilter();
            baseFilter.resize(getWidth(), getHeight());
            getPasses().add(baseFilter);
        }
        PassState passState = new PassState(0, -1);
        // The chain is: crop and place, then border, then blend with the untouched input texID[0]
        // as the first texture, then output on the last pass without advancing.
        process$default(this, getShaderManager(), new int[]{texID[0]}, passState, false, 8, null);
        process$default(this, colorBorderFilter, new int[]{passState.getTexId()}, passState, false, 8, null);
        process$default(this, getBlendNode(), new int[]{texID[0], passState.getTexId()}, passState, false, 8, null);
        process(getOutput(), new int[]{passState.getTexId()}, passState, true);
        setCurrentTexID(passState.getTexId());
    }

    @Override
    public void addFilters() {
        super.addFilters();
        // The border filter joins the base filters so it gets init, update, resize and release
        // with them.
        getFilters().add(colorBorderFilter);
    }

    public final ColorBorderFilter getColorBorderFilter() {
        return this.colorBorderFilter;
    }
}
