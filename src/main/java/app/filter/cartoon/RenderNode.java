/*
 * Base of a chain of GL filters that renders through a pool of offscreen passes, each a BaseFilter
 * with a framebuffer and a texture. initialize builds the filter list with addFilters, initializes
 * each filter with the manager, stores the geometry and seeds five passes. setSize then sizes the
 * passes and notifies the filters, update forwards the frame time, and render runs the filters in
 * order. A PassState carries the next slot and the last written texture, so each filter reads its
 * predecessor's output, and clear releases both the filters and the passes.
 */
package app.filter.cartoon;

import java.util.ArrayList;
import java.util.Iterator;

import app.gl.filter2.FilterManager;
import app.gl.filter.FilterBase;
import app.gl.filter.GlFilter;
import app.gl.filter.ToggleFilter;
import app.gl.render.node.blend.AllInOneBlendNode;

import app.image.effects.OriginMaskPair;

import kotlin.jvm.internal.Intrinsics;

public class RenderNode extends BaseNode {

    /**
     * Cursor shared by the process calls of one render: index is the pass slot the next filter
     * draws into, and texId is the texture of the last drawn pass, -1 before any draw.
     */
    public static final class PassState {

        public int index;
        public int texId;

        public PassState(int index, int texId) {
            this.index = index;
            this.texId = texId;
        }

        public final int getTexId() {
            return this.texId;
        }

        public final void setIndex(int index) {
            this.index = index;
        }

        public final void setTexId(int texId) {
            this.texId = texId;
        }

        public final int getIndex() {
            return this.index;
        }
    }

    public AllInOneBlendNode blendNode = new AllInOneBlendNode();
    public int currentTexID = -1;
    public boolean enabled;
    public OriginMaskPair geometry = new OriginMaskPair(null, null, 3, null);
    public int height;
    public final ArrayList<GlFilter> filters = new ArrayList();
    /**
     * Render targets indexed by PassState.index; they are added only by initialize, render and
     * ensurePassCount, and removed only by clear.
     */
    public ArrayList<BaseFilter> passes = new ArrayList();

    public FilterBase shaderManager = new FilterBase();
    public ToggleFilter output = new ToggleFilter();
    public int width;

    // Default-argument bridges: each set bit of the mask selects the default value of a parameter
    public static void update$default(RenderNode renderNode, float deltaTime, int mask, Object handler) {
        // A non-null handler marks a super call, which these bridges reject.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: update");
        }
        // Bit 1 stands for deltaTime, which defaults to 0.
        if ((mask & 1) != 0) {
            deltaTime = 0.0f;
        }
        renderNode.update(deltaTime);
    }

    public static void process$default(RenderNode renderNode, GlFilter node, int[] inputTexID, PassState passState, boolean isLast, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: process");
        }
        // Bit 8 is the fourth parameter, isLast, so a caller passing mask 8 gets a non-last step
        // that advances the pass index.
        if ((mask & 8) != 0) {
            isLast = false;
        }
        renderNode.process(node, inputTexID, passState, isLast);
    }

    public static void render$default(RenderNode renderNode, int[] texID, int inputWidth, int inputHeight, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: render");
        }
        // Bits 1, 2 and 4 default texID to a one-element array holding -1, and both sizes to -1.
        if ((mask & 1) != 0) {
            texID = new int[]{-1};
        }
        if ((mask & 2) != 0) {
            inputWidth = -1;
        }
        if ((mask & 4) != 0) {
            inputHeight = -1;
        }
        renderNode.render(texID, inputWidth, inputHeight);
    }

    public void update(float deltaTime) {
        Iterator<GlFilter> it = getFilters().iterator();
        while (it.hasNext()) {
            it.next().update(deltaTime);
        }
    }

    // Adds five more sized passes when fewer than four remain past the given index
    public final void ensurePassCount(int index) {
        // With index 1 and one pass, 1 < 5, so five are added for six in all. Index 2 then sees 6
        // < 6, which is false, and index 3 sees 6 < 7 and adds five more, giving eleven.
        if (getPasses().size() < index + 4) {
            int i = 0;
            do {
                i++;
                BaseFilter baseFilter = new BaseFilter();
                baseFilter.resize(getWidth(), getHeight());
                getPasses().add(baseFilter);
            } while (i < 5);
        }
    }

    /**
     * Filters are released before passes and both lists are emptied, so a later initialize
     * rebuilds the filters through addFilters and seeds fresh passes.
     */
    public void clear() {
        Iterator<GlFilter> it = getFilters().iterator();
        while (it.hasNext()) {
            it.next().onRelease();
        }
        getFilters().clear();
        int runLast = getPasses().size() - 1;
        if (runLast >= 0) {
            int i = 0;
            do {
                int it2 = i;
                i++;
                (getPasses().get(it2)).release();
            } while (i <= runLast);
        }
        getPasses().clear();
    }

    public void initialize(OriginMaskPair comboData, FilterManager shaderManager) {
        Intrinsics.checkNotNullParameter(comboData, "comboData");
        Intrinsics.checkNotNullParameter(shaderManager, "shaderManager");
        // addFilters appends, so calling initialize twice without clear puts each filter in the
        // list twice.
        addFilters();
        Iterator<GlFilter> it = getFilters().iterator();
        while (it.hasNext()) {
            it.next().init(shaderManager);
        }
        setGeometry(comboData);
        // Passes seeded here are not resized; their size comes from a later setSize call.
        if (getPasses().isEmpty()) {
            int i = 0;
            do {
                i++;
                BaseFilter baseFilter = new BaseFilter();
                getPasses().add(baseFilter);
            } while (i < 5);
        }
    }

    public final void processNode(boolean active, GlFilter node, int[] inputTexID, PassState processResult, boolean isLast) {
        Intrinsics.checkNotNullParameter(node, "node");
        Intrinsics.checkNotNullParameter(inputTexID, "inputTexID");
        Intrinsics.checkNotNullParameter(processResult, "processResult");
        // An inactive node is skipped entirely: nothing is drawn and the PassState keeps its slot
        // and texture.
        if (active) {
            node.render(inputTexID, getPasses().get(processResult.getIndex()).getFramebufferId(), 0);
            processResult.setTexId(getPasses().get(processResult.getIndex()).getTextureId());
            // The last step keeps its index, so the slot holding the final texture is not reused.
            // Every other step advances and tops up the pool so the next slot exists.
            if (isLast) {
                return;
            }
            processResult.setIndex(processResult.getIndex() + 1);
            ensurePassCount(processResult.getIndex());
        }
    }

    public AllInOneBlendNode getBlendNode() {
        return this.blendNode;
    }

    public int getHeight() {
        return this.height;
    }

    public ToggleFilter getOutput() {
        return this.output;
    }

    public ArrayList<BaseFilter> getPasses() {
        return this.passes;
    }

    public FilterBase getShaderManager() {
        return this.shaderManager;
    }

    public int getWidth() {
        return this.width;
    }

    public void setGeometry(OriginMaskPair originMaskPair) {
        Intrinsics.checkNotNullParameter(originMaskPair, "<set-?>");
        this.geometry = originMaskPair;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
        // Width and height are stored first so passes created later by ensurePassCount or render
        // also use the new size.
        int runLast = getPasses().size() - 1;
        if (runLast >= 0) {
            int i = 0;
            do {
                int it = i;
                i++;
                (getPasses().get(it)).resize(width, height);
            } while (i <= runLast);
        }
        Iterator<GlFilter> it2 = getFilters().iterator();
        while (it2.hasNext()) {
            it2.next().onSizeChanged(width, height);
        }
    }

    public void render(int[] texID, int inputWidth, int inputHeight) {
        Intrinsics.checkNotNullParameter(texID, "texID");
        // A disabled node passes texID[0] through unchanged; in both cases the array needs at
        // least one element.
        if (!isEnabled()) {
            setCurrentTexID(texID[0]);
            return;
        }
        // Each pass is reset before drawing, then the PassState starts at slot 0 with no texture.
        int runLast = getPasses().size() - 1;
        if (runLast >= 0) {
            int i = 0;
            do {
                int it = i;
                i++;
                (getPasses().get(it)).reset();
            } while (i <= runLast);
        }
        // Keeps slot 0 present when the pool was emptied or never seeded, since processNode
        // indexes it directly.
        if (getPasses().isEmpty()) {
            BaseFilter baseFilter = new BaseFilter();
            baseFilter.resize(getWidth(), getHeight());
            getPasses().add(baseFilter);
        }
        PassState passState = new PassState(0, -1);
        process$default(this, getShaderManager(), new int[]{texID[0]}, passState, false, 8, null);
        // The blend node gets the original input first and the shader manager's result second.
        // After the three steps, currentTexID holds the output filter's texture from slot 2.
        process$default(this, getBlendNode(), new int[]{texID[0], passState.getTexId()}, passState, false, 8, null);
        process(getOutput(), new int[]{passState.getTexId()}, passState, true);
        setCurrentTexID(passState.getTexId());
    }

    public ArrayList<GlFilter> getFilters() {
        return this.filters;
    }

    public OriginMaskPair getGeometry() {
        return this.geometry;
    }

    public final void process(GlFilter node, int[] inputTexID, PassState processResult, boolean isLast) {
        Intrinsics.checkNotNullParameter(node, "node");
        Intrinsics.checkNotNullParameter(inputTexID, "inputTexID");
        Intrinsics.checkNotNullParameter(processResult, "processResult");
        // Always active, so every call draws; processNode's flag lets other callers skip a node
        // without moving the cursor.
        processNode(true, node, inputTexID, processResult, isLast);
    }

    public final int getCurrentTexID() {
        return this.currentTexID;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setCurrentTexID(int texID) {
        this.currentTexID = texID;
    }

    /**
     * The order here sets the update order, and subclasses extend it by calling super first.
     */
    public void addFilters() {
        getFilters().add(getShaderManager());
        getFilters().add(getBlendNode());
        getFilters().add(getOutput());
    }
}
